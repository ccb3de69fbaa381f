/*
 * Sends user feedback to the server and fetches the feedback notice text, reporting every outcome
 * to an OptionsView. Each method first returns with netError when there is no connection. It then
 * builds a sorted parameter map through MapUtil, whose callback supplies the base URL, and signs
 * the map into an MD5 token tied to the endpoint path. Text-only feedback puts its values in the
 * URL query and also posts them as form parameters, while the two upload variants post a multipart
 * request that carries the files and a hand-built list of form fields, including the token.
 * Replies are read with org.json: code "200" leads to feedSuccess or getNoticeInfo, and any other
 * code or an unreadable reply leads to feedFailure.
 */
package com.zaldevex.literature.model;

import android.os.Build;
import android.util.Log;

import com.zaldevex.literature.app.ReaderApplication;
import com.zaldevex.literature.common.UrlConstant;
import com.zaldevex.literature.interfaceView.OptionsView;
import com.zaldevex.literature.interfaceView.ParameterCallBack;
import com.zaldevex.literature.manager.OkHttpClientManager;
import com.zaldevex.literature.util.ChannelUtil;
import com.zaldevex.literature.util.MapUtil;
import com.zaldevex.literature.util.NetType;
import com.zaldevex.literature.util.NetUtils;
import com.zaldevex.literature.util.SpUtil;
import com.google.gson.Gson;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 反馈数据接口实现类
 */

public class FeedOptionsExecuteImpl implements IFeedOptionsExecute {

    private Gson gson = new Gson();

    @Override
    public void feedOptions(String advice, String contact_way, final OptionsView presenterListener) {
        // The type is kept because getInfo reports the same network type that was just checked.
        NetType netType = NetUtils.checkNet();
        if (netType == NetType.TYPE_NONE) {
            presenterListener.netError("天呐！网络不给力，检查网络重试~");
            return;
        }
        final String[] checkurl = {""};
        Map<String, String> sortMap = MapUtil.getSortMap(new ParameterCallBack() {
            @Override
            public void commonUrlParameter(String url) {
                checkurl[0] = url;
            }
        }, UrlConstant.FEED_BACK);
        // info is built once, so the signed value, the URL value and the posted value are the same
        // string.
        String info = getInfo(netType);
        MapUtil.putKeyValue(sortMap, new String[]{"message", advice, "contacts", contact_way, "info", info});
        // userid is added only for a logged-in user, so the signature covers it only in that case.
        if (ReaderApplication.user != null) {
            MapUtil.putKeyValue(sortMap, new String[]{"userid", ReaderApplication.user.getUserid() + ""});
        }
        String token = MapUtil.getValueKeyStringMd5(sortMap, "SIGN_KEY_PLACEHOLDER", "my/addFeedback");
        // This branch must match the one above: the URL carries userid exactly when the signed map
        // does.
        if (ReaderApplication.user != null) {
            // Free-text values and info, which contains line breaks, are URL-encoded; the numeric
            // userid is appended as is.
            checkurl[0] = String.format(checkurl[0], token) + "&message=" + MapUtil.encode(advice) + "&contacts=" + MapUtil.encode(contact_way) + "&userid=" + ReaderApplication.user.getUserid()
                    + "&info=" + MapUtil.encode(info);
        } else {
            checkurl[0] = String.format(checkurl[0], token) + "&message=" + MapUtil.encode(advice) + "&contacts=" + MapUtil.encode(contact_way) + "&info=" + MapUtil.encode(info);
        }
        // The result of getInstance() is discarded and postAsyn is called statically. It gets the
        // URL and, as form parameters, the signed map after removeBaseKey.
        OkHttpClientManager.getInstance();OkHttpClientManager.postAsyn(checkurl[0], new OkHttpClientManager.StringCallback() {
            @Override
            public void onFailure(Request request, IOException e) {
                presenterListener.feedFailure("天呐！网络不给力，检查网络重试~");
            }

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String code = jsonObject.getString("code");
                    // The value is discarded, but getString throws JSONException when "data" is
                    // absent. Such a reply reaches the catch and is reported through feedFailure.
                    jsonObject.getString("data");
                    // msg is passed to the view on both outcomes, so a refusal shows the server's
                    // own text.
                    String msg = jsonObject.getString("msg");
                    if (code.equals("200")) {
                        presenterListener.feedSuccess(msg);
                    } else {
                        presenterListener.feedFailure(msg);
                    }
                } catch (JSONException e) {
                    // Only JSONException is caught; the generic network message is used when the
                    // reply cannot be read.
                    e.printStackTrace();
                    presenterListener.feedFailure("天呐！网络不给力，检查网络重试~");
                }

            }
        }, MapUtil.removeBaseKey(sortMap));
    }

    /**
     * Builds a multi-line device summary, with each part starting with CRLF and a label. The
     * caller has already ruled out TYPE_NONE, so any type other than TYPE_WIFI is labelled as
     * mobile data. For example, Wi-Fi, model X1 and release 10 give three lines: the wifi label,
     * X1 and 10.
     */
    private String getInfo(NetType netType) {
        return "\r\n网络:" + (netType == NetType.TYPE_WIFI ? "wifi" : "3g或4g") + "\r\n型号:" + android.os.Build.MODEL + "\r\n系统版本:" + android.os.Build.VERSION.RELEASE;
    }

    @Override
    public void upLoadFile(String advice, String contact_way, File file, final OptionsView presenterListener) {
        NetType netType = NetUtils.checkNet();
        if (netType == NetType.TYPE_NONE) {
            presenterListener.netError("天呐！网络不给力，检查网络重试~");
            return;
        }
        // One timestamp feeds both the signed map, through getSortMapTime, and the "time" form
        // field, so the token is computed over the same time the request carries.
        long time = System.currentTimeMillis();
        final String[] checkurl = {""};
        Map<String, String> sortMap = MapUtil.getSortMapTime(new ParameterCallBack() {
            @Override
            public void commonUrlParameter(String url) {
                checkurl[0] = url;
            }
        }, UrlConstant.FEED_BACK, time + "");
        String info = getInfo(netType);
        // userid enters the signed map only for a logged-in user; the params branch below mirrors
        // this check.
        if (ReaderApplication.user != null) {
            MapUtil.putKeyValue(sortMap, new String[]{"message", advice, "contacts", contact_way, "userid", ReaderApplication
                    .user.getUserid() + "", "info", info});
        } else {
            MapUtil.putKeyValue(sortMap, new String[]{"message", advice, "contacts", contact_way, "info", info});
        }
        String token = MapUtil.getValueKeyStringMd5(sortMap, "SIGN_KEY_PLACEHOLDER", "my/addFeedback");
        checkurl[0] = String.format(checkurl[0], token);
        // The form fields are listed by hand rather than taken from the map. They repeat the
        // values signed here (message, contacts, info, time, token and userid when present) and
        // add the app version, device and channel fields.
        OkHttpClientManager.Param param1 = new OkHttpClientManager.Param("message", advice);
        OkHttpClientManager.Param param2 = new OkHttpClientManager.Param("contacts", contact_way);
        OkHttpClientManager.Param param3 = new OkHttpClientManager.Param("version", ReaderApplication.version);
        OkHttpClientManager.Param param4 = new OkHttpClientManager.Param("time", time + "");
        OkHttpClientManager.Param param5 = new OkHttpClientManager.Param("device_id", ReaderApplication.szImei);
        OkHttpClientManager.Param param6 = new OkHttpClientManager.Param("device_type", "android");
        OkHttpClientManager.Param param7 = new OkHttpClientManager.Param("token", token);
        OkHttpClientManager.Param param8 = new OkHttpClientManager.Param("info", info);
        OkHttpClientManager.Param param9 = new OkHttpClientManager.Param("channel_source", ChannelUtil.getChannel(ReaderApplication.sInstance));
        // channel comes from the "ISWOMAN" preference and is empty when that preference is unset.
        OkHttpClientManager.Param param0 = new OkHttpClientManager.Param("channel", SpUtil.getInstance().getString("ISWOMAN",""));

        OkHttpClientManager.Param[] params = null;
        // userid is sent only for a logged-in user, in step with the signed map; it sits between
        // token and info in the array.
        if (ReaderApplication.user != null) {
            OkHttpClientManager.Param param11 = new OkHttpClientManager.Param("userid", ReaderApplication.user.getUserid() + "");
            params = new OkHttpClientManager.Param[]{param1, param2, param3, param4, param5, param6, param7, param11, param8, param9, param0};
        } else {
            params = new OkHttpClientManager.Param[]{param1, param2, param3, param4, param5, param6, param7, param8, param9, param0};
        }
        try {
            OkHttpClientManager.getInstance();
            // The multipart request goes to the bare FEED_BACK URL, so the token travels as a form
            // field rather than in the query. The single file is sent under the key "png".
            OkHttpClientManager.postAsyn(UrlConstant.FEED_BACK, new OkHttpClientManager.StringCallback() {
                @Override
                public void onFailure(Request request, IOException e) {
                    // Transport failures are logged with the exception message before the view is
                    // told.
                    Log.i("feedback_upload", "上传图片failure:" + e.getMessage());
                    presenterListener.feedFailure("天呐！网络不给力，检查网络重试~");
                }

                @Override
                public void onResponse(String response) {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        String code = jsonObject.getString("code");
                        String msg = jsonObject.getString("msg");
                        if (code.equals("200")) {
                            presenterListener.feedSuccess(msg);
                        } else {
                            presenterListener.feedFailure(msg);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        presenterListener.feedFailure("天呐！网络不给力，检查网络重试~");
                    }
                }
            }, new File[]{file}, new String[]{"png"}, params);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void upLoadFile(String advice, String contact_way, File[] files, final OptionsView presenterListener) {
        // The signing and form fields are the same as in the single-file upload; only the file
        // part differs.
        NetType netType = NetUtils.checkNet();
        if (netType == NetType.TYPE_NONE) {
            presenterListener.netError("天呐！网络不给力，检查网络重试~");
            return;
        }
        // As in the single-file upload, this one timestamp is used both in the signature and in
        // the "time" field.
        long time = System.currentTimeMillis();
        final String[] checkurl = {""};
        Map<String, String> sortMap = MapUtil.getSortMapTime(new ParameterCallBack() {
            @Override
            public void commonUrlParameter(String url) {
                checkurl[0] = url;
            }
        }, UrlConstant.FEED_BACK, time + "");
        String info = getInfo(netType);
        if (ReaderApplication.user != null) {
            MapUtil.putKeyValue(sortMap, new String[]{"message", advice, "contacts", contact_way, "userid", ReaderApplication.user.getUserid() + "", "info", info});
        } else {
            MapUtil.putKeyValue(sortMap, new String[]{"message", advice, "contacts", contact_way, "info", info});
        }
        String token = MapUtil.getValueKeyStringMd5(sortMap, "SIGN_KEY_PLACEHOLDER", "my/addFeedback");
        checkurl[0] = String.format(checkurl[0], token);
        OkHttpClientManager.Param param1 = new OkHttpClientManager.Param("message", advice);
        OkHttpClientManager.Param param2 = new OkHttpClientManager.Param("contacts", contact_way);
        OkHttpClientManager.Param param3 = new OkHttpClientManager.Param("version", ReaderApplication.version);
        OkHttpClientManager.Param param4 = new OkHttpClientManager.Param("time", time + "");
        OkHttpClientManager.Param param5 = new OkHttpClientManager.Param("device_id", ReaderApplication.szImei);
        OkHttpClientManager.Param param6 = new OkHttpClientManager.Param("device_type", "android");
        OkHttpClientManager.Param param7 = new OkHttpClientManager.Param("token", token);
        OkHttpClientManager.Param param8 = new OkHttpClientManager.Param("info", info);
        OkHttpClientManager.Param param9 = new OkHttpClientManager.Param("channel_source", ChannelUtil.getChannel(ReaderApplication.sInstance));
        OkHttpClientManager.Param param0 = new OkHttpClientManager.Param("channel", SpUtil.getInstance().getString("ISWOMAN",""));

        OkHttpClientManager.Param[] params = null;
        if (ReaderApplication.user != null) {
            OkHttpClientManager.Param param11 = new OkHttpClientManager.Param("userid", ReaderApplication.user.getUserid() + "");
            params = new OkHttpClientManager.Param[]{param1, param2, param3, param4, param5, param6, param7, param11, param8, param9, param0};
        } else {
            params = new OkHttpClientManager.Param[]{param1, param2, param3, param4, param5, param6, param7, param8, param9, param0};
        }
        // Builds one "png[]" key per file, so every file goes under the same bracketed field name.
        // For three files fileKeys ends up as {"png[]","png[]","png[]"}; an empty files array
        // gives no keys.
        List<String> fileList = new ArrayList<>();
        for (int i = 0; i < files.length; i++) {
            fileList.add("png[]");
        }
        String[] fileKeys = new String[files.length];
        for (int i = 0; i < fileKeys.length; i++) {
            fileKeys[i] = fileList.get(i);
        }
        try {
            OkHttpClientManager.getInstance();
            // files and fileKeys are paired by index, which is why fileKeys is sized to
            // files.length.
            OkHttpClientManager.postAsyn(UrlConstant.FEED_BACK, new OkHttpClientManager.StringCallback() {
                @Override
                public void onFailure(Request request, IOException e) {
                    Log.i("feedback_upload", "上传图片failure:" + e.getMessage());
                    presenterListener.feedFailure("天呐！网络不给力，检查网络重试~");
                }

                @Override
                public void onResponse(String response) {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        String code = jsonObject.getString("code");
                        String msg = jsonObject.getString("msg");
                        if (code.equals("200")) {
                            presenterListener.feedSuccess(msg);
                        } else {
                            presenterListener.feedFailure(msg);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        presenterListener.feedFailure("天呐！网络不给力，检查网络重试~");
                    }

                }
            }, files, fileKeys, params);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void getFeedNotice(final OptionsView presenterListener) {
        if (NetUtils.checkNet() == NetType.TYPE_NONE) {
            presenterListener.netError("天呐！网络不给力，检查网络重试~");
            return;
        }
        // Only the common entries are signed, and the URL is the formatted base with the token.
        final String[] checkurl = {""};
        Map<String, String> sortMap = MapUtil.getSortMap(new ParameterCallBack() {
            @Override
            public void commonUrlParameter(String url) {
                checkurl[0] = url;
            }
        }, UrlConstant.GETFEED_NOTICE);
        String token = MapUtil.getValueKeyStringMd5(sortMap, "SIGN_KEY_PLACEHOLDER", "function/getFeedbackNotice");
        checkurl[0] = String.format(checkurl[0], token);
        OkHttpClientManager.getInstance().getAsyn(checkurl[0], new OkHttpClientManager.StringCallback() {
            @Override
            public void onFailure(Request request, IOException e) {
                presenterListener.feedFailure("天呐！网络不给力，检查网络重试~");

            }

            @Override
            public void onResponse(String responses) {
                try {
                    JSONObject jsonObject = new JSONObject(responses);
                    // get() throws when "data" is missing. toString() gives its text whether it is
                    // a string or a nested JSON value.
                    String data = jsonObject.get("data").toString();
                    // The value is discarded, but a reply that lacks "msg" throws here and ends in
                    // feedFailure.
                    jsonObject.get("msg").toString();
                    // The code is read through get().toString(), so both a numeric 200 and the
                    // string "200" match.
                    String codes = jsonObject.get("code").toString();
                    if (codes.equals("200")) {
                        presenterListener.getNoticeInfo(data);
                    } else {
                        presenterListener.feedFailure("天呐！网络不给力，检查网络重试~");
                    }
                } catch (Exception e) {
                    // The catch covers any exception, including one thrown by getNoticeInfo, and
                    // reports the generic network message.
                    presenterListener.feedFailure("天呐！网络不给力，检查网络重试~");
                }
            }
        });
    }

}
