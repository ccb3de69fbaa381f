/*
 * Persists reader settings and per-book reading state. Simple values such as font size,
 * brightness, theme, progress, word counts, flags and lengths go to SpUtil under string keys built
 * by joining a prefix with book and chapter ids. Bookmarks are stored as one list object per book
 * and rewritten on each change. Chapter lists go to ACache, and cached chapter rows live in the
 * NoSubReaderBean greenDAO table, reached through DaoDbHelper. Most getters fall back to a default
 * such as 0, "0" or "" when nothing is stored.
 */
package com.zaldevex.literature.manager;

import android.content.Context;
import android.text.TextUtils;

import com.zaldevex.literature.bean.BookMark;
import com.zaldevex.literature.bean.ChapterList;
import com.zaldevex.literature.bean.NoSubReaderBean;
import com.zaldevex.literature.bean.NoSubReaderBeanDao;
import com.zaldevex.literature.common.Constant;
import com.zaldevex.literature.db.DaoDbHelper;
import com.zaldevex.literature.util.ACache;
import com.zaldevex.literature.util.AppUtils;
import com.zaldevex.literature.util.BrightnessUtils;
import com.zaldevex.literature.util.ScreenUtils;
import com.zaldevex.literature.util.SpUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 设置实体管理类
 */
public class SettingManager {
    private static volatile SettingManager manager;

    /**
     * Lazily creates a shared instance on first call; later calls return the same object.
     */
    public static SettingManager getInstance() {
        if (manager != null) {
            return manager;
        }
        manager = new SettingManager();
        return manager;
    }


    /**
     * 保存阅读页字体的大小
     */
    public void saveFontSize(int fontSize) {
        SpUtil.getInstance().putInt("readFontSize", fontSize);
    }

    /**
     * 获取阅读页字体的大小
     */
    public int getReadFontSize() {
        // When nothing is saved, the default is 16dp converted to pixels for the current screen.
        return SpUtil.getInstance().getInt("readFontSize", ScreenUtils.dpToPxInt(16.0F));
    }

    /**
     * 得到阅读界面的亮度
     */
    public int getReadBrightness() {
        // When nothing is saved, the default is the device's current screen brightness.
        return SpUtil.getInstance().getInt("readLightness", BrightnessUtils.getScreenBrightness(AppUtils.getAppContext()));
    }

    /**
     * 保存阅读界面的亮度
     */
    public void saveReadBrightness(int brightness) {
        SpUtil.getInstance().putInt("readLightness", brightness);
    }

    /**
     * 保存上次阅读章节的索引,startPos,endPos
     */
    public synchronized void saveReadProgress(String bookId, int chapter, int startPos, int endPos) {
        // Each value gets its own key derived from bookId. The method is synchronized, so two
        // concurrent saves on this instance cannot interleave their three writes.
        SpUtil.getInstance().putInt(getChapterKey(bookId), chapter);
        SpUtil.getInstance().putInt(getStartPosKey(bookId), startPos);
        SpUtil.getInstance().putInt(getEndPosKey(bookId), endPos);
    }


    /**
     * 得到上次阅读章节的索引arr=[chapter, startPos, endPos];
     */
    public int[] getReadProgress(String bookId) {
        // Unsaved keys read as 0, so a book that was never opened yields [0, 0, 0], meaning
        // chapter 0 at position 0.
        int[] arr = new int[3];
        arr[0] = SpUtil.getInstance().getInt(getChapterKey(bookId), 0);
        arr[1] = SpUtil.getInstance().getInt(getStartPosKey(bookId), 0);
        arr[2] = SpUtil.getInstance().getInt(getEndPosKey(bookId), 0);
        return arr;
    }

    /**
     * 移除某本书的阅读进度
     */
    public void removeReadProgress(String bookId) {
        // Removes the same three keys that saveReadProgress writes, chaining on the value each
        // remove call returns.
        SpUtil.getInstance().remove(getChapterKey(bookId))
                .remove(getStartPosKey(bookId))
                .remove(getEndPosKey(bookId));
    }

    /**
     * For bookId "42" this gives "42-chapter"; the start and end keys follow the same pattern with
     * "startPos" and "endPos".
     */
    private String getChapterKey(String bookId) {
        return bookId + "-" + "chapter";
    }

    private String getStartPosKey(String bookId) {
        return bookId + "-" + "startPos";
    }

    private String getEndPosKey(String bookId) {
        return bookId + "-" + "endPos";
    }

    /**
     * 添加一个书签
     */
    public boolean addBookMark(String bookId, BookMark bookMark) {
        // Two bookmarks count as the same when chapter and startPos match; no other field is
        // compared, so an add with those two values already present returns false.
        List<BookMark> bookMarks = SpUtil.getInstance().getObject(getBookMarksKey(bookId), ArrayList.class);
        if (bookMarks!=null&&bookMarks.size()>0) {
            for (BookMark mark : bookMarks) {
                if(mark.chapter==bookMark.chapter&&mark.startPos==bookMark.startPos)return false;
            }
        } else {
            bookMarks = new ArrayList<>();
        }
        bookMarks.add(bookMark);
        // After each add, the whole list is written back under the book's marks key.
        SpUtil.getInstance().putObject(getBookMarksKey(bookId), bookMarks);
        return true;
    }

    public boolean isBookMarkExit(String bookId, BookMark bookMark) {
        List<BookMark> bookMarks = SpUtil.getInstance().getObject(getBookMarksKey(bookId), ArrayList.class);
        if (bookMarks!=null&&bookMarks.size()>0) {
            for (BookMark mark : bookMarks) {
                if(mark.chapter==bookMark.chapter&&mark.startPos==bookMark.startPos)return true;
            }
        }
        return false;
    }
    /**
     * 获取指定书的所有书签
     */
    public List<BookMark> getBookMarks(String bookId) {
        return SpUtil.getInstance().getObject(getBookMarksKey(bookId), ArrayList.class);
    }



    /**
     * 清空指定书的所有书签
     */
    public void clearBookMarks(String bookId) {
        SpUtil.getInstance().remove(getBookMarksKey(bookId));
    }

    /**
     * 删除指定书的一个书签
     */
    public boolean deleteBookMarks(String bookId, BookMark bookMark) {
        List<BookMark> bookMarks = SpUtil.getInstance().getObject(getBookMarksKey(bookId), ArrayList.class);
        if (bookMarks!=null&&bookMarks.size()>0)
            for (BookMark mark : bookMarks) {
                if(mark.chapter==bookMark.chapter&&mark.startPos==bookMark.startPos){
                    // Returning right after the removal keeps the for-each loop from advancing
                    // over the changed list, and it means only the first match is removed.
                    bookMarks.remove(mark);
                    SpUtil.getInstance().putObject(getBookMarksKey(bookId), bookMarks);
                    return true;
                }
            }
        return false;
    }

    /**
     * Key for a book's bookmark list, for example "42-marks" for bookId "42".
     */
    private String getBookMarksKey(String bookId) {
        return bookId + "-" + "marks";
    }

    /**
     * 保存阅读界面的主题
     */
    public void saveReadTheme(int theme) {
        SpUtil.getInstance().putInt("readTheme", theme);
    }

    /**
     * 得到保存阅读界面的主题
     */
    public int getReadTheme() {
        // The night flag overrides any saved theme and yields ThemeManager.NIGHT. Otherwise the
        // saved theme is returned, defaulting to 0 (ThemeManager.THEM1).
        if(SpUtil.getInstance().getBoolean("isNight", false)){
            return ThemeManager.NIGHT;
        }
        return SpUtil.getInstance().getInt("readTheme", 0);
    }

    /**
     * 保存当前章节阅读字数
     */
    public void saveCurrentChapterUntilCount(String bookno, String chaper, String count) {
        // The key is "words_until-<bookno>-<chaper>", and the count is kept as a string.
        SpUtil.getInstance().putString("words_until" + "-" + bookno + "-" + chaper, count);
    }

    /**
     * 获取当前章节字数
     */
    public String getCurrentChapterUnitlCount(String bookno, String chaper) {
        String temp = SpUtil.getInstance().getString("words_until" + "-" + bookno + "-" + chaper);
        // A missing or empty value reads as "0".
        if (temp == null||"".equals(temp)){
            return "0";
        }
        return temp;
    }

    /**
     * 保存有红包章节
     * */

    public void saveIs_redpacket(int tag, String bookno, String chaper, String ishongbao) {

        // The tag is joined to the prefix with no separator, so tag 1, book "b7" and chapter "3"
        // give "hongbao1-b7-3". getIs_redpacket must receive the same tag to find the value.
        SpUtil.getInstance().putString("hongbao" + tag + "-" + bookno + "-" + chaper, ishongbao);
    }

    /**
     * 保存作者说
     * */
    public void saveIs_authorsay(String bookno, String chaper, String authorsay) {

        SpUtil.getInstance().putString("authorsay" + "-" + bookno + "-" + chaper, authorsay);
    }
    /**
     * 保存评论数
     * */
    public void saveChapterpostscount(String bookno, String chaper, String chapterpostscount) {

        SpUtil.getInstance().putString("chapterpostscount" + "-" + bookno + "-" + chaper, chapterpostscount);
    }
    /**
     * 获取评论数
     * */
    public String getChapterpostscount(String bookno, String chaper) {

        // Defaults to "0" when no count is stored.
        return SpUtil.getInstance().getString("chapterpostscount" + "-" + bookno + "-" + chaper,"0");
    }
    /**
     * 获取作者说
     * */
    public String getIs_authorsay(String bookno, String chaper) {

        String is_authorsay =  SpUtil.getInstance().getString("authorsay" + "-" + bookno + "-" + chaper,"");
        // Any null or empty value is returned as "".
        if(is_authorsay==null||"".equals(is_authorsay)||TextUtils.isEmpty(is_authorsay)){
            return "";
        }
        return is_authorsay;
    }

    /**
     * 得到是否有红包
     */
    public String getIs_redpacket(int tag, String bookno, String chaper) {

        String temp =  SpUtil.getInstance().getString("hongbao" + tag + "-" + bookno + "-" + chaper);
        // Absent or empty values read as "0", matching getCurrentChapterUnitlCount.
        if(temp==null||"".equals(temp)){
            return "0";
        }
        return temp;
    }

    /**
     * 保存阅读百分比
     */
    public void saveReadPercent(String bookno,float per) {
        // The float is stored in its string form, so 0.5f becomes "0.5", and getReadPercent
        // returns that string without parsing it.
        SpUtil.getInstance().putString("percent" + "-" + bookno,per+"");
    }

    /**
     * 得到阅读百分比
     */
    public String getReadPercent(String bookno) {
        return SpUtil.getInstance().getString("percent" + "-" + bookno);
    }





    /**
     * Deletes each entry directly inside PATH_DATA/book/<articleId>, then deletes every row of the
     * NoSubReaderBean table regardless of article.
     */
    public void remoeAllNosubeanDb(String articleId) {
        String root = Constant.PATH_DATA + "/book/" + articleId;
        File file = new File(root);
        if(file.exists()&&file.isDirectory()){
            File[] files = file.listFiles();
            for (File file1 : files) {
                // 先重命名再删除
                long now = System.currentTimeMillis();
                // The timestamp suffix gives each file a fresh path. Deleting both the old and the
                // renamed path removes the file whichever name it ends up under.
                File file2 = new File(file1.getAbsolutePath()+now);
                file1.renameTo(file2);
                file1.delete();
                file2.delete();
            }
        }
        DaoDbHelper.getInstance().getSession().getNoSubReaderBeanDao().deleteAll();
    }

    public void removeCurrentNosubeanDb(String id,String displayId) {
        // Looks up the single row for this article id and display order, and deletes it only if
        // one is found.
        NoSubReaderBean timInfo = DaoDbHelper.getInstance().getSession()
                .getNoSubReaderBeanDao().queryBuilder()
                .where(NoSubReaderBeanDao.Properties.Articleid.eq(id),NoSubReaderBeanDao.Properties.Displayorder.eq(displayId)).unique();
        if(timInfo!=null){
            DaoDbHelper.
                    getInstance().getSession().getNoSubReaderBeanDao().delete(timInfo);
        }
    }

    /**
     * 保存目录
     */
    public void saveChapterList(Context mContext, String id, ChapterList mchapterlist) {
        // Stored in ACache under "mchapterlist-<id>", the same key that getChapterList and
        // removeChapterList use.
        ACache.get(mContext).put("mchapterlist"+"-"+id,mchapterlist);
     }

    /**
     * 获取目录
     */
    public ChapterList getChapterList(Context mContext, String id) {
        ChapterList  bean   =  (ChapterList) ACache.get(mContext).getAsObject("mchapterlist"+"-"+id);
        return bean;
    }

    /**
     * 删除目录
     */
    public void removeChapterList(Context mContext, String id) {
        ACache.get(mContext).remove("mchapterlist"+"-"+id);
    }



    public NoSubReaderBean getNosubReaderBeanDb(String id, String displayOrder) {
        // Same lookup as removeCurrentNosubeanDb but built explicitly; it returns the matching row
        // or null.
        NoSubReaderBean timInfo = DaoDbHelper.getInstance()
                .getSession().getNoSubReaderBeanDao().queryBuilder().where(NoSubReaderBeanDao.Properties.Articleid.eq(id), NoSubReaderBeanDao.Properties.Displayorder.eq(displayOrder))
                .build().unique();
        return timInfo;
    }


    /**
     * 保存当前文章的长度
     * */
    public void saveCurrentChapterLength(long length, String id, String displayOrder) {
        // The key has no separator after the prefix: id "12" and order "5" give
        // "chapter_length12_5". The long is stored as a string.
        SpUtil.getInstance().putString("chapter_length"+id+"_"+displayOrder,length+"");
    }

    /**
     * 获取当前文章的长度
     * */
    public long getCurrentChapterLength(String id, String displayOrder) {
        String temp =  SpUtil.getInstance().getString("chapter_length"+id + "_" + displayOrder);
        // A missing or empty value gives 0; a stored value is parsed back with Long.parseLong.
        if(temp!=null&&!temp.equals("")){
            return Long.parseLong(temp);
        }
        return 0;
    }
}
