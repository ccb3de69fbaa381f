/*
 * Runs a small HTTP server for Wi-Fi book transfer. GET requests serve the asset home page, saved
 * .txt books under /files/, or other assets whose extension has a known MIME type. Any other
 * method is treated as an upload. Each uploaded file is copied to a temp file, checked for type
 * and duplicates, copied to its final location and announced to "BookShelfFragment" observers.
 * Every outcome is returned as a JSON ResponseBean with error 0 or 1 and a message.
 */
package com.zaldevex.literature.wifitransfer;

import android.text.TextUtils;
import android.util.Log;

import com.zaldevex.literature.bean.Book;
import com.zaldevex.literature.bean.ResponseBean;
import com.zaldevex.literature.manager.ObservableManager;
import com.zaldevex.literature.util.FileUtils;
import com.google.gson.Gson;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.Map;

/**
 * simple http server
 *
 */

public class SimpleFileServer extends NanoHTTPD {

    private Gson gson = new Gson();

    private static SimpleFileServer server;

    /**
     * The shared instance is created lazily on first call using the default port.
     */
    public static SimpleFileServer getInstance() {
        if (server == null) {
            server = new SimpleFileServer(Defaults.getPort());
        }
        return server;
    }

    public SimpleFileServer(int port) {
        super(port);
    }

    @Override
    public Response serve(String uri, Method method, Map<String, String> headers, Map<String, String> parms, Map<String, String> files) {
        if (Method.GET.equals(method)) {
            try {
                // Reinterprets the URI's characters as Latin-1 bytes and decodes them as UTF-8,
                // which restores non-ASCII book names. If that fails, the original URI is kept.
                uri = new String(uri.getBytes("ISO-8859-1"), "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            if (uri.contains("index.html") || uri.equals("/")) {
                return new Response(Response.Status.OK, "text/html", new String(FileUtils.readAssets("/index.html")));// 默认主页
            } else if (uri.startsWith("/files/") && uri.endsWith(".txt")) {
                // Seven is the length of "/files/", so "/files/My Book.txt" gives "My Book".
                String bookName = uri.substring(7, uri.lastIndexOf("."));
                // Names that are empty, contain a slash or backslash, or equal "." or ".." get an
                // empty response, so they never reach the file lookup.
                if (!isPlainName(bookName)) {
                    return new Response("");
                }
                return new Response(Response.Status.OK, "file", new String(FileUtils.getBytesFromFile(FileUtils.createWifiTranfesFile(bookName))));
            } else {
                // Takes the text after the last dot as the extension. With no dot, the whole URI
                // is used, which normally finds no MIME type and gives an empty response.
                String ext = uri.substring(uri.lastIndexOf(".") + 1);
                String mimeType = Defaults.extensions.get(ext);
                if (TextUtils.isEmpty(mimeType)) {
                    return new Response("");
                } else {
                    byte[] bytes = FileUtils.readAssets(uri);
                    if (bytes == null || bytes.length < 1) {
                        return new Response("");
                    } else {
                        return new Response(Response.Status.OK, mimeType, new ByteArrayInputStream(bytes));
                    }
                }
            }
        }

        ResponseBean responseBean = new ResponseBean();

        // Every error returns at once, ending the loop, so files after a failing one are not
        // processed. If no files were sent at all, the loop is skipped and success is reported.
        for (String key : files.keySet()) {
            FileInputStream fileInputStream = null;
            try {

                fileInputStream = new FileInputStream(files.get(key));// 如果文件不存在就会抛异常
                // The client-side name comes from the "book_files" parameter, while the uploaded
                // content comes from the temp path in files.
                String fileName = (String) parms.get("book_files");
                if (fileName != null) {
                    fileName = lastSegment(fileName);
                } else {
                    fileName = "";
                }
                Log.i("xiaoming", "filename:" + fileName + ":_:" + files.get(key));
                String type = "";
                if (fileName.endsWith(".epub")) {
                    type = "epub";
                } else if (fileName.endsWith(".txt")) {
                    type = "txt";
                }
                // The extension is stripped only when the dot is past index 0. "novel.epub"
                // becomes "novel", while ".txt" stays ".txt" but is still typed as txt.
                if (fileName.lastIndexOf(".") > 0) {
                    fileName = fileName.substring(0, fileName.lastIndexOf("."));
                }
                if (!isPlainName(fileName)) {
                    responseBean.setError(1);
                    responseBean.setMsg("格式不支持");
                    String terror = gson.toJson(responseBean);
                    return new Response(terror);
                }
                // The upload is first copied to a temp file. The duplicate check and the final
                // copy both happen after this copy is made.
                File file = FileUtils.createWifiTempFile();
                FileOutputStream fileOutputStream = new FileOutputStream(file);
                int len = 0;
                byte[] buffer = new byte[1024];
                while ((len = fileInputStream.read(buffer)) != -1) {
                    fileOutputStream.write(buffer, 0, len);
                }
                fileOutputStream.close();
                if (type.equals("txt")) {
                    if (FileUtils.isExit(fileName)) {
                        Log.i("xiaoming", "已经存在本书籍");
                        responseBean.setError(1);
                        responseBean.setMsg("本书已经存在");
                        String terror = gson.toJson(responseBean);
                        // Duplicates still notify the bookshelf, with an empty Book, before the
                        // error is returned.
                        ObservableManager.newInstance().notify("BookShelfFragment", new Book());
                        return new Response(terror);
                    }
                    File savefile = FileUtils.createWifiTranfesFile(fileName);
                    FileUtils.fileChannelCopy(file, savefile);
                    addToCollection(fileName, savefile);
                } else if (type.equals("epub")) {
                    if (FileUtils.isExitEpub(fileName)) {
                        Log.i("xiaoming", "epub已经存在本书籍");
                        responseBean.setError(1);
                        responseBean.setMsg("本书已经存在");
                        String terror = gson.toJson(responseBean);
                        ObservableManager.newInstance().notify("BookShelfFragment", new Book());
                        return new Response(terror);
                    }
                    File savefile = FileUtils.createWifiTranfesFileEpub(fileName);
                    FileUtils.fileChannelCopy(file, savefile);
                    Log.i("xiaoming", "epub上传的文件绝对路径:" + savefile.getAbsolutePath());
                    addToCollection(fileName, savefile);
                } else {
                    responseBean.setError(1);
                    responseBean.setMsg("格式不支持");
                    String terror = gson.toJson(responseBean);
                    return new Response(terror);
                }
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                responseBean.setError(1);
                responseBean.setMsg("文件不存在");
                String terror = gson.toJson(responseBean);
                return new Response(terror);
            } catch (IOException e) {
                e.printStackTrace();
                responseBean.setError(1);
                responseBean.setMsg("上传异常");
                String terror = gson.toJson(responseBean);
                return new Response(terror);
            } finally {
                // Runs on every exit, including early returns, so the uploaded stream is closed
                // each time.
                if (fileInputStream != null) {
                    try {
                        fileInputStream.close();
                    } catch (IOException ignored) {
                    }
                }
            }
        }

        responseBean.setError(0);
        responseBean.setMsg("上传成功");
        String tempS = gson.toJson(responseBean);
        return new Response(tempS);// 上传成功
    }

    private static String lastSegment(String name) {
        // Works with both separator styles by cutting after the later of '/' or '\\'.
        // "C:\\books\\a.txt" gives "a.txt", and a name with neither separator is returned whole.
        return name.substring(Math.max(name.lastIndexOf('/'), name.lastIndexOf('\\')) + 1);
    }

    private static boolean isPlainName(String name) {
        return !TextUtils.isEmpty(name) && name.indexOf('/') < 0 && name.indexOf('\\') < 0
                && !".".equals(name) && !"..".equals(name);
    }

    private void addToCollection(String fileName, File saveFile) {
        Log.i("xiaoming", "添加到书架:" + fileName);
        // Observers of "BookShelfFragment" receive the saved file and its name without the
        // extension.
        ObservableManager.newInstance().notify("BookShelfFragment", saveFile, fileName);
    }
}
