/*
 * Carries one book through the app as a single Serializable object that mixes server data,
 * list-layout state and bookshelf state. Each accessor is a plain field read or write, except the
 * local file pair, which converts between the stored path String and a File. Java serialization
 * needs every non-null field to be serializable as well. So RelatebookBean and BannerLink
 * implement Serializable, and the keyword list must be a serializable List class.
 */
package com.zaldevex.literature.bean;

import java.io.File;
import java.io.Serializable;
import java.util.List;

/**
 * A book as the server sends it (Gson; field names are the JSON keys). viewType, secitonType,
 * titleName and titleRigthName are set by the lists that build sectioned rows; check, loacl,
 * localFile and updateStatueArticleids belong to the bookshelf.
 */
public class Book implements Serializable {
    /**
     * The only public field and the only one without accessors, so it is read and written
     * directly; it stays null unless set.
     */
    public String star;
    /**
     * An int here, while the other beans carry articleid as a String, so moving ids between them
     * needs parsing; it is 0 until set.
     */
    private int articleid;
    private String title;
    private String author;
    private String description;
    private String imagefname;
    private String bookMark;
    private String finishflag;
    private String latest_chapter;
    /**
     * Stored by reference: setKeyword keeps the caller's list and getKeyword returns it, so edits
     * made through either are shared.
     */
    private List<String> keyword;
    private String link;
    private String name;
    private int bookType;
    private String content;
    private String subhead;
    private String sortTitle;
    /**
     * wordtotal is an int here but a String in BookInfoBean.
     */
    private int wordtotal;
    private String totalviews;
    private String grade;
    private String gradenum;
    private String is_grade;
    private int voters;
    private String is_collect;
    private String is_paid;
    private String is_free;
    private String bookStatus;
    private String length_type;
    /**
     * No linked book is shown two ways: this field is null, or the articleid inside it is empty.
     */
    private RelatebookBean relatebook;
    private int pagenum;
    /**
     * all_chapter and unread_chapter are separate ints; this class does not relate them to each
     * other.
     */
    private int all_chapter;
    private int unread_chapter;
    private int expiration_time;
    private BannerLink bannerLink;
    /**
     * secitonType and viewType default to 0, so a Book that no list has touched reads as type 0.
     */
    private int secitonType;
    private int viewType;
    private String titleName;
    private String titleRigthName;
    /**
     * id is separate from articleid and defaults to 0.
     */
    private int id;
    /**
     * check and loacl default to false until a shelf screen sets them.
     */
    private boolean check;
    private boolean loacl;
    private String localFile; // a path: the shelf's cache keeps it, and Gson reads no File
    private String updateStatueArticleids;

    public int getArticleid() {
        return articleid;
    }

    public void setArticleid(int articleid) {
        this.articleid = articleid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getImagefname() {
        return imagefname;
    }

    public void setImagefname(String imagefname) {
        this.imagefname = imagefname;
    }

    public String getBookMark() {
        return bookMark;
    }

    public void setBookMark(String bookMark) {
        this.bookMark = bookMark;
    }

    public String getFinishflag() {
        return finishflag;
    }

    public void setFinishflag(String finishflag) {
        this.finishflag = finishflag;
    }

    public String getLatest_chapter() {
        return latest_chapter;
    }

    public void setLatest_chapter(String latest_chapter) {
        this.latest_chapter = latest_chapter;
    }

    public List<String> getKeyword() {
        return keyword;
    }

    public void setKeyword(List<String> keyword) {
        this.keyword = keyword;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getBookType() {
        return bookType;
    }

    public void setBookType(int bookType) {
        this.bookType = bookType;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getSubhead() {
        return subhead;
    }

    public void setSubhead(String subhead) {
        this.subhead = subhead;
    }

    public String getSortTitle() {
        return sortTitle;
    }

    public void setSortTitle(String sortTitle) {
        this.sortTitle = sortTitle;
    }

    public int getWordtotal() {
        return wordtotal;
    }

    public void setWordtotal(int wordtotal) {
        this.wordtotal = wordtotal;
    }

    public String getTotalviews() {
        return totalviews;
    }

    public void setTotalviews(String totalviews) {
        this.totalviews = totalviews;
    }

    public String getGrade() {
        return grade;
    }

    public void setGrade(String grade) {
        this.grade = grade;
    }

    public String getGradenum() {
        return gradenum;
    }

    public void setGradenum(String gradenum) {
        this.gradenum = gradenum;
    }

    public String getIs_grade() {
        return is_grade;
    }

    public void setIs_grade(String is_grade) {
        this.is_grade = is_grade;
    }

    public int getVoters() {
        return voters;
    }

    public void setVoters(int voters) {
        this.voters = voters;
    }

    public String getIs_collect() {
        return is_collect;
    }

    public void setIs_collect(String is_collect) {
        this.is_collect = is_collect;
    }

    public String getIs_paid() {
        return is_paid;
    }

    public void setIs_paid(String is_paid) {
        this.is_paid = is_paid;
    }

    public String getIs_free() {
        return is_free;
    }

    public void setIs_free(String is_free) {
        this.is_free = is_free;
    }

    public String getBookStatus() {
        return bookStatus;
    }

    public void setBookStatus(String bookStatus) {
        this.bookStatus = bookStatus;
    }

    public String getLength_type() {
        return length_type;
    }

    public void setLength_type(String length_type) {
        this.length_type = length_type;
    }

    public RelatebookBean getRelatebook() {
        return relatebook;
    }

    public void setRelatebook(RelatebookBean relatebook) {
        this.relatebook = relatebook;
    }

    public int getPagenum() {
        return pagenum;
    }

    /**
     * pagenum is a plain int with no bounds check; zero or negative values are stored as given.
     */
    public void setPagenum(int pagenum) {
        this.pagenum = pagenum;
    }

    public int getAll_chapter() {
        return all_chapter;
    }

    public void setAll_chapter(int all_chapter) {
        this.all_chapter = all_chapter;
    }

    public int getUnread_chapter() {
        return unread_chapter;
    }

    public void setUnread_chapter(int unread_chapter) {
        this.unread_chapter = unread_chapter;
    }

    public int getExpiration_time() {
        return expiration_time;
    }

    /**
     * expiration_time is an int; this class does not fix its unit.
     */
    public void setExpiration_time(int expiration_time) {
        this.expiration_time = expiration_time;
    }

    public BannerLink getBannerLink() {
        return bannerLink;
    }

    public void setBannerLink(BannerLink bannerLink) {
        this.bannerLink = bannerLink;
    }

    public int getSecitonType() {
        return secitonType;
    }

    public void setSecitonType(int secitonType) {
        this.secitonType = secitonType;
    }

    public int getViewType() {
        return viewType;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }

    public String getTitleName() {
        return titleName;
    }

    public void setTitleName(String titleName) {
        this.titleName = titleName;
    }

    public String getTitleRigthName() {
        return titleRigthName;
    }

    public void setTitleRigthName(String titleRigthName) {
        this.titleRigthName = titleRigthName;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    public boolean isLoacl() {
        return loacl;
    }

    public void setLoacl(boolean loacl) {
        this.loacl = loacl;
    }

    /**
     * Builds a new File from the stored path on every call, so two calls give equal but distinct
     * objects; returns null while no path has been set.
     */
    public File getLocalFile() {
        return localFile == null ? null : new File(localFile);
    }

    /**
     * localFile must not be null: getPath is called on it at once and would throw
     * NullPointerException, so this setter cannot clear the path back to null.
     */
    public void setLocalFile(File localFile) {
        this.localFile = localFile.getPath();
    }

    public String getUpdateStatueArticleids() {
        return updateStatueArticleids;
    }

    /**
     * The ids are kept as one String; this class does not define their separator.
     */
    public void setUpdateStatueArticleids(String updateStatueArticleids) {
        this.updateStatueArticleids = updateStatueArticleids;
    }

    /**
     * The linked book of a detail page; an empty articleid means none.
     */
    public static class RelatebookBean implements Serializable {
        /**
         * A String, unlike Book's int articleid, so comparing the two needs conversion.
         */
        private String articleid;

        public String getArticleid() {
            return articleid;
        }

        public void setArticleid(String articleid) {
            this.articleid = articleid;
        }
    }
}
