/*
 * Sends the app's HTTP requests (a GET of a ready URL, a form POST, a multipart upload) through
 * one shared OkHttpClient and hands each answer back as a String. Every request goes through
 * deliveryResult, which queues the call on OkHttp's own threads. Transport errors, non-2xx
 * statuses and unreadable bodies all become an IOException. Both outcomes are posted through a
 * main-looper Handler, so StringCallback methods always run on the UI thread. The static postAsyn
 * overloads reach the shared client through getInstance, so the first call of any kind creates it.
 */
package com.zaldevex.literature.manager;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.IOException;
import java.net.FileNameMap;
import java.net.URLConnection;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * One OkHttpClient for the whole app. Requests run on OkHttp's threads; every callback is posted
 * to the main thread, so callers may touch views in it.
 */
public class OkHttpClientManager {
    /**
     * Created on the first getInstance call and kept for the life of the process.
     */
    private static OkHttpClientManager mInstance;
    private OkHttpClient mOkHttpClient;
    private Handler mDelivery;

    private OkHttpClientManager() {
        // Connect waits up to 15 seconds; each read or write waits up to 20. A request that stalls
        // longer ends in StringCallback.onFailure.
        mOkHttpClient = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(20, TimeUnit.SECONDS)
                .writeTimeout(20, TimeUnit.SECONDS)
                .build();
        // Bound to the main looper, so every Runnable posted here runs on the UI thread, whatever
        // OkHttp thread queued it.
        mDelivery = new Handler(Looper.getMainLooper());
    }

    /**
     * Once the instance exists, the outer check returns it without locking. The inner check, made
     * under the class lock, stops two threads that both saw null from building two clients.
     */
    public static OkHttpClientManager getInstance() {
        if (mInstance == null) {
            synchronized (OkHttpClientManager.class) {
                if (mInstance == null) {
                    mInstance = new OkHttpClientManager();
                }
            }
        }
        return mInstance;
    }

    /**
     * GET of an already signed URL.
     */
    public void getAsyn(String url, StringCallback callback) {
        Request request = new Request.Builder().url(url).build();
        // Nothing blocks here; the call is queued and this method returns at once.
        deliveryResult(callback, request);
    }

    /**
     * Form POST; the body is the given params (callers pass MapUtil.removeBaseKey(...)).
     */
    public static void postAsyn(String url, StringCallback callback, Map<String, String> params) {
        FormBody.Builder builder = new FormBody.Builder();
        // An empty map sends an empty form body; a null map throws NullPointerException before
        // anything is sent.
        for (Map.Entry<String, String> entry : params.entrySet()) {
            // A null value is sent as an empty field, so the key still reaches the server.
            builder.add(entry.getKey(), entry.getValue() == null ? "" : entry.getValue());
        }
        Request request = new Request.Builder().url(url).post(builder.build()).build();
        getInstance().deliveryResult(callback, request);
    }

    /**
     * Multipart POST: files[i] goes under the part name fileKeys[i], each Param as a form field.
     */
    public static void postAsyn(String url, StringCallback callback, File[] files, String[] fileKeys, Param... params) throws IOException {
        // Form fields are added before the files, so they come first in the body.
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (Param param : params) {
            builder.addFormDataPart(param.key, param.value == null ? "" : param.value);
        }
        // files and fileKeys are read by the same index. fileKeys must be at least as long as
        // files, or fileKeys[i] throws ArrayIndexOutOfBoundsException before the request is built.
        for (int i = 0; i < files.length; i++) {
            File file = files[i];
            // The part's content type comes from the file name alone; the file's bytes are not
            // inspected.
            RequestBody fileBody = RequestBody.create(MediaType.parse(guessMimeType(file.getName())), file);
            builder.addFormDataPart(fileKeys[i], file.getName(), fileBody);
        }
        Request request = new Request.Builder().url(url).post(builder.build()).build();
        getInstance().deliveryResult(callback, request);
    }

    /**
     * Looks the name up in the JDK's extension table. A name the table does not know gets the
     * generic binary type, so the part always has a content type.
     */
    private static String guessMimeType(String path) {
        FileNameMap fileNameMap = URLConnection.getFileNameMap();
        String contentTypeFor = fileNameMap.getContentTypeFor(path);
        if (contentTypeFor == null) {
            contentTypeFor = "application/octet-stream";
        }
        return contentTypeFor;
    }

    private void deliveryResult(final StringCallback callback, final Request request) {
        mOkHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                sendFailedStringCallback(request, e, callback);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    if (!response.isSuccessful()) {
                        // A status outside 200–299 takes the same path as a network error. A 404,
                        // for example, reaches onFailure as an IOException with the message "HTTP
                        // 404".
                        throw new IOException("HTTP " + response.code());
                    }
                    // Reads the whole body into memory; a read error here is caught below and
                    // reported as a failure.
                    String string = response.body().string();
                    sendSuccessResultCallback(string, callback);
                } catch (IOException e) {
                    sendFailedStringCallback(request, e, callback);
                } finally {
                    // Runs on every branch, including the thrown status error, so the connection
                    // is always released.
                    response.close();
                }
            }
        });
    }

    /**
     * The Request and exception are captured and passed to the callback on the main thread.
     */
    private void sendFailedStringCallback(final Request request, final IOException e, final StringCallback callback) {
        mDelivery.post(new Runnable() {
            @Override
            public void run() {
                callback.onFailure(request, e);
            }
        });
    }

    private void sendSuccessResultCallback(final String string, final StringCallback callback) {
        mDelivery.post(new Runnable() {
            @Override
            public void run() {
                callback.onResponse(string);
            }
        });
    }

    /**
     * Callers implement this. For a given request, whichever of the two methods runs is called on
     * the main thread.
     */
    public static abstract class StringCallback {
        public abstract void onFailure(Request request, IOException e);

        public abstract void onResponse(String response);
    }

    /**
     * One form field of a multipart upload.
     */
    public static class Param {
        /**
         * A null value is sent as an empty form field rather than being left out.
         */
        String key;
        String value;

        public Param(String key, String value) {
            this.key = key;
            this.value = value;
        }
    }
}
