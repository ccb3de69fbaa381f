/*
 * Stores and looks up per-chapter cache files for a book, with paths coming from
 * FileUtils.getChapterFile. Saved chapter text is formatted, AES-encrypted when not empty, and
 * written over any existing file for that chapter.
 */
package com.zaldevex.literature.manager;

import android.text.TextUtils;

import com.zaldevex.literature.bean.RederBookBean;
import com.zaldevex.literature.util.AESUtil;
import com.zaldevex.literature.util.FileUtils;
import com.zaldevex.literature.util.StringUtils;

import java.io.File;

public class CacheManager {

    private static CacheManager manager;

    /**
     * Lazily creates the shared instance on first call; later calls return the same object.
     */
    public static CacheManager getInstance() {
        if (manager == null) {
            manager = new CacheManager();
        }
        return manager;
    }

    /**
     * 获取章节缓存文件
     */
    public File getChapterFile(String bookId, int chapterId) {
        File file = FileUtils.getChapterFile(bookId, chapterId);
        // Files of 50 bytes or less count as not cached. A 30-byte file returns null here even
        // though isExitChapter reports it as present.
        if (file != null && file.length() > 50) {
            return file;
        }
        return null;
    }

    /**
     * 判断某个章节是否存在
     */
    public boolean isExitChapter(String bookId, int chapter) {
        File file = FileUtils.getChapterFile(bookId, chapter);
        if (file == null || !file.exists() || file.length() == 0)
            return false;
        return true;

    }

    /**
     * 删除某章节
     */
    public boolean removeChapter(String bookId, int chapter) {
        return FileUtils.deltetChapterFilea(bookId, chapter);
    }

    /**
     * 保存某个章节
     */
    public void saveChapterFile(String bookId, int chapterId, RederBookBean chapterFile) {
        File file = FileUtils.getChapterFile(bookId, chapterId);
        String content = StringUtils.formatContent(chapterFile.getContent());
        try {
            // Empty content is written as is, without encryption. If encryption throws, the
            // formatted plain text is written instead.
            if (!TextUtils.isEmpty(content))
                content = AESUtil.encrypt("key", content);
        } catch (Exception e) {
            e.printStackTrace();
        }
        FileUtils.writeFile(file.getAbsolutePath(), content, false);
    }

}
