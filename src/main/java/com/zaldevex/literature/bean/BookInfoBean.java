/*
 * Holds one book's details for both the parsed reply and the stored row. The full constructor sets
 * every stored field in declaration order, and the empty one leaves all fields null. The accessors
 * read or write fields as given. Every stored value apart from id is a String, including counts
 * and flags, so callers parse or compare text.
 */
package com.zaldevex.literature.bean;

/**
 * A book's info ("data" of bookshelf/getBookInfo), one row per articleid: the last row is the last
 * book opened. relatebook comes from the server only and is not stored.
 */
public class BookInfoBean {
    /**
     * A boxed Long, so it can be null; unboxing a null id into a long throws NullPointerException.
     */
    private Long id;
    private String articleid;
    private String title;
    private String imagefname;
    private String is_paid;
    private String length_type;
    private String visible;
    /**
     * wordtotal is a String here but an int in Book, so converting it needs Integer.parseInt.
     */
    private String wordtotal;
    private String recentlyRead;
    private String author;
    private String is_free;
    private String description;
    private String is_collect;
    private String finishflag;
    private String cartoon_type;
    /**
     * bookType is a String here and an int in Book.
     */
    private String bookType;
    /**
     * Not a constructor parameter, so a bean built with the full constructor has a null relatebook
     * until setRelatebook is called.
     */
    private RelatebookBean relatebook;

    /**
     * Arguments follow field order. Because almost all of them are Strings, passing them in
     * another order compiles and silently mixes fields.
     */
    public BookInfoBean(Long id, String articleid, String title, String imagefname, String is_paid, String length_type, String visible, String wordtotal, String recentlyRead, String author, String is_free, String description, String is_collect, String finishflag, String cartoon_type, String bookType) {
        this.id = id;
        this.articleid = articleid;
        this.title = title;
        this.imagefname = imagefname;
        this.is_paid = is_paid;
        this.length_type = length_type;
        this.visible = visible;
        this.wordtotal = wordtotal;
        this.recentlyRead = recentlyRead;
        this.author = author;
        this.is_free = is_free;
        this.description = description;
        this.is_collect = is_collect;
        this.finishflag = finishflag;
        this.cartoon_type = cartoon_type;
        this.bookType = bookType;
    }

    /**
     * Leaves id, every String field and relatebook null.
     */
    public BookInfoBean() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getArticleid() {
        return this.articleid;
    }

    public void setArticleid(String articleid) {
        this.articleid = articleid;
    }

    public String getTitle() {
        return this.title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImagefname() {
        return this.imagefname;
    }

    public void setImagefname(String imagefname) {
        this.imagefname = imagefname;
    }

    public String getIs_paid() {
        return this.is_paid;
    }

    public void setIs_paid(String is_paid) {
        this.is_paid = is_paid;
    }

    public String getLength_type() {
        return this.length_type;
    }

    public void setLength_type(String length_type) {
        this.length_type = length_type;
    }

    public String getVisible() {
        return this.visible;
    }

    public void setVisible(String visible) {
        this.visible = visible;
    }

    public String getWordtotal() {
        return this.wordtotal;
    }

    public void setWordtotal(String wordtotal) {
        this.wordtotal = wordtotal;
    }

    public String getRecentlyRead() {
        return this.recentlyRead;
    }

    /**
     * recentlyRead is a String like the rest; this class does not fix its format.
     */
    public void setRecentlyRead(String recentlyRead) {
        this.recentlyRead = recentlyRead;
    }

    public String getAuthor() {
        return this.author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getIs_free() {
        return this.is_free;
    }

    public void setIs_free(String is_free) {
        this.is_free = is_free;
    }

    public String getDescription() {
        return this.description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getIs_collect() {
        return this.is_collect;
    }

    public void setIs_collect(String is_collect) {
        this.is_collect = is_collect;
    }

    public String getFinishflag() {
        return this.finishflag;
    }

    public void setFinishflag(String finishflag) {
        this.finishflag = finishflag;
    }

    public String getCartoon_type() {
        return this.cartoon_type;
    }

    public void setCartoon_type(String cartoon_type) {
        this.cartoon_type = cartoon_type;
    }

    public String getBookType() {
        return this.bookType;
    }

    public void setBookType(String bookType) {
        this.bookType = bookType;
    }

    public RelatebookBean getRelatebook() {
        return relatebook;
    }

    /**
     * Stores the given object itself; passing null clears the link.
     */
    public void setRelatebook(RelatebookBean relatebook) {
        this.relatebook = relatebook;
    }

    /**
     * The linked comic/novel of this book; articleid is empty when there is none.
     */
    public static class RelatebookBean {
        /**
         * Has only a getter, so articleid can be set only by code that writes the field directly;
         * unlike Book.RelatebookBean, this class is not Serializable.
         */
        private String articleid;

        public String getArticleid() {
            return articleid;
        }
    }

}
