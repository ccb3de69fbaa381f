/*
 * Maps book and Wi-Fi names onto files under the data root, then reads or writes their bytes.
 * getBookDir and getWifiFile build the paths, createFile makes any missing folders, and readStream
 * drains a stream into a byte array. The get- and create- methods create files as they go, while
 * getChapterFileNoCreate and isExit only look. Most I/O failures are printed and swallowed, so
 * callers get an empty array, null or nothing instead of an exception. fileChannelCopy and
 * deleteFileOrDirectory throw instead.
 */
package com.zaldevex.literature.util;

import com.zaldevex.literature.common.Constant;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Files under Constant.PATH_DATA: chapter texts at book/<bookId>/<chapter>.txt, the Wi-Fi folder
 * (the books received over Wi-Fi, wifi/<name>.txt or wifi/<name>.epub, and the upload temp file),
 * and the app's assets.
 */
public class FileUtils {

    private static String getBookDir(String bookId) {
        return Constant.PATH_DATA + "/book/" + bookId;
    }

    /**
     * The chapter's file, created (with its folders) when missing.
     */
    public static File getChapterFile(String bookId, int chapter) {
        // createFile runs only when the file is missing, so an existing chapter's text is kept; a
        // newly created file is empty.
        File file = new File(getBookDir(bookId), chapter + ".txt");
        if (!file.exists()) {
            createFile(file);
        }
        return file;
    }

    /**
     * The chapter's file, or null when it does not exist.
     */
    public static File getChapterFileNoCreate(String bookId, int chapter) {
        File file = new File(getBookDir(bookId), chapter + ".txt");
        return file.exists() ? file : null;
    }

    /**
     * Returns false both when the file did not exist and when it could not be deleted.
     */
    public static boolean deltetChapterFilea(String bookId, int chapter) {
        return new File(getBookDir(bookId), chapter + ".txt").delete();
    }

    public static void writeFile(String filePathAndName, String content, boolean isAppend) {
        try {
            // Writes UTF-8 text. isAppend false truncates the file first, and true adds to its
            // end. FileOutputStream creates the file but not its folders.
            OutputStreamWriter writer = new OutputStreamWriter(new FileOutputStream(filePathAndName, isAppend), "UTF-8");
            writer.write(content);
            writer.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static byte[] getBytesFromFile(File file) {
        try {
            return readStream(new FileInputStream(file));
        } catch (IOException e) {
            e.printStackTrace();
            // A missing or unreadable file yields an empty array, not null.
            return new byte[0];
        }
    }

    /**
     * An asset's bytes ("/index.html" reads assets/index.html), or null when there is none.
     */
    public static byte[] readAssets(String fileName) {
        try {
            // AssetManager paths take no leading slash, so a URL-style path is trimmed first.
            String name = fileName.startsWith("/") ? fileName.substring(1) : fileName;
            return readStream(AppUtils.getAppContext().getAssets().open(name));
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static File createWifiTempFile() {
        // The temp file always has the same name, so each upload reuses it; createNewFile leaves
        // an existing file as it is.
        File file = getWifiFile("temp.file");
        createFile(file);
        return file;
    }

    public static boolean isExit(String fileName) {
        File file = getWifiFile(fileName + ".txt");
        return file.exists() && file.length() > 0;
    }

    public static File createWifiTranfesFile(String fileName) {
        File file = getWifiFile(fileName + ".txt");
        createFile(file);
        return file;
    }

    public static boolean isExitEpub(String fileName) {
        File file = getWifiFile(fileName + ".epub");
        return file.exists() && file.length() > 0;
    }

    public static File createWifiTranfesFileEpub(String fileName) {
        File file = getWifiFile(fileName + ".epub");
        createFile(file);
        return file;
    }

    /**
     * The books received over Wi-Fi, the newest first.
     */
    public static List<File> getWifiBooks() {
        List<File> books = new ArrayList<>();
        // getWifiFile("") names the wifi folder itself. listFiles returns null while that folder
        // does not exist, which yields an empty list.
        File[] files = getWifiFile("").listFiles();
        if (files != null) {
            for (File file : files) {
                // an empty file is no book (the page's download of an unknown name creates one)
                if ((file.getName().endsWith(".txt") || file.getName().endsWith(".epub")) && file.length() > 0) {
                    books.add(file);
                }
            }
        }
        // Sorts by modification time, newest first: a file modified at 2000 ms comes before one
        // modified at 1000 ms.
        Collections.sort(books, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                return Long.compare(b.lastModified(), a.lastModified());
            }
        });
        return books;
    }

    private static File getWifiFile(String fileName) {
        return new File(Constant.PATH_DATA + "/wifi", fileName);
    }

    public static void fileChannelCopy(File s, File t) throws IOException {
        FileInputStream fi = new FileInputStream(s);
        FileOutputStream fo = new FileOutputStream(t);
        FileChannel in = fi.getChannel();
        FileChannel out = fo.getChannel();
        // Transfers from offset 0 for the source's full size into the target, which
        // FileOutputStream has already truncated or created.
        in.transferTo(0, in.size(), out);
        fi.close();
        in.close();
        fo.close();
        out.close();
    }

    public static void deleteFileOrDirectory(File file) throws IOException {
        // Children are deleted depth-first because File.delete removes a directory only when it is
        // empty.
        if (file.isDirectory()) {
            File[] files = file.listFiles();
            if (files != null) {
                for (File child : files) {
                    deleteFileOrDirectory(child);
                }
            }
        }
        // A file that is already gone is not an error; one that remains raises IOException with
        // its path.
        if (file.exists() && !file.delete()) {
            throw new IOException("cannot delete " + file.getAbsolutePath());
        }
    }

    private static void createFile(File file) {
        try {
            // mkdirs creates every missing folder on the path before createNewFile, which would
            // fail without them.
            file.getParentFile().mkdirs();
            file.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private static byte[] readStream(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int len;
        // Reads 4 KB at a time until read returns -1 at the end of the stream, then closes the
        // stream for the caller.
        while ((len = in.read(buffer)) != -1) {
            out.write(buffer, 0, len);
        }
        in.close();
        return out.toByteArray();
    }
}
