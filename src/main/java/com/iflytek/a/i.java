/*
 * Holds one ad configuration: a version, a language, a list of regular ad entries and a list of
 * error-specific entries. a(String) parses the configuration from JSON, and toString writes it
 * back using the same "ver", "lang", "ad" and "err" keys. b(Context) picks a random regular entry.
 * a(Context, SpeechError, boolean) picks the first error entry that matches an error code. Both
 * methods fall back to a freshly built entry when the language check fails or nothing matches, and
 * both read the lists under the shared lock that a(String) takes when it replaces them.
 */
package com.iflytek.a;

import android.content.Context;
import android.text.TextUtils;

import com.iflytek.speech.SpeechError;

import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 *描述广告配置的类。
 */
public class i {

    /**
     * Stays "-1" until a parsed configuration supplies "ver".
     */
    private String version = "-1"; // 定义广告版本。
    private String language = "zh_CN"; // 定义广告语言

    /**
     * 保存广告列表内容
     */
    private Vector<f> ads = null;

    /**
     * 保存错误广告内容
     */
    private Vector<f> errorAds = null;

    /**
     * 广告锁
     */
    private Object lock = new Object();

    /**
     * 初始化广告列表
     */
    public i()
    {
        // The lists start empty, so lookups made before any parsing reach the fallback entries.
        ads = new Vector<f>();
        errorAds = new Vector<f>();
    }

    /**
     * 获得广告
     *
     * @param context
     *            上下文
     * @param errorCode
     *            错误
     * @param isShort
     *            是否简短描述
     * @return 广告内容
     */
    public f a(Context context, SpeechError errorCode, boolean isShort) {
        synchronized (lock) {
            // When this check on the language fails, the method passes "ad_last_update" and 0 to
            // the object from a.a(context). It then answers with the plain error description
            // instead of any configured entry.
            if (!com.iflytek.c.a.a(language)) {
                a addetail = a.a(context);

                addetail.a("ad_last_update", 0L);
                return new f(errorCode.getErrorDescription(isShort),
                        com.iflytek.c.a.a(5), -1);
            } else {
                if (errorAds.size() > 0) {
                    // Entries are tried in list order, and only the first whose a(code) is true
                    // answers.
                    for (int i = 0; i < errorAds.size(); i++) {
                        if (errorAds.get(i).a(errorCode.getErrorCode()))
                            return errorAds.get(i).a(errorCode.getErrorCode(),
                                    isShort);
                    }
                }
            }
        }
        // Reached when no error entry matches, including when the list is empty.
        return new f(errorCode.getErrorDescription(isShort),
                com.iflytek.c.a.a(5), -1);
    }

    /**
     * 获得版本号
     *
     * @return String
     */
    public String a() {
        return version;
    }

    /**
     * 从json中得到数据
     *
     * @param jsonArray
     *            json数据
     * @param serverAds
     *            为true时只保留f()为真的条目
     * @return 广告内容
     */
    public Vector<f> a(JSONArray jsonArray, boolean serverAds) {
        Vector<f> items = new Vector<f>();
        // An exception from any element ends the loop silently, and the method returns only the
        // items parsed before it.
        try {
            for (int i = 0; i < jsonArray.length(); i++) {
                // Each element is read as a string and parsed on its own, which matches
                // a(Vector<f>) writing every entry as its toString text.
                JSONObject object = new JSONObject(jsonArray.getString(i));
                f item = new f(object, serverAds);
                // The "ad" list is parsed with serverAds true, so entries whose f() is false are
                // dropped. The "err" list keeps every entry.
                if (serverAds && !item.f())
                    continue;
                items.add(item);
            }
        } catch (Exception e) {

        }
        return items;
    }

    /**
     * 从json格式化数据
     *
     * @param data
     *            广告内容
     * @return json格式的数据
     */
    public JSONArray a(Vector<f> data) {
        JSONArray jsonArray = new JSONArray();
        for (int i = 0; i < data.size(); i++) {
            // Entries are stored as JSON strings, not nested objects, so the output can be read
            // back by a(JSONArray, boolean).
            jsonArray.put(data.get(i).toString());
        }
        return jsonArray;
    }

    /**
     * 转换成json对象。
     *
     * @return JSONObject
     */
    private JSONObject b() {
        JSONObject jsonObj = new JSONObject();

        try {
            jsonObj.put("ver", version);
            jsonObj.put("lang", language);
            jsonObj.put("ad", a(ads));
            jsonObj.put("err", a(errorAds));
        } catch (JSONException e) {

        }
        return jsonObj;
    }

    /**
     * 转化成String对象
     *
     * @return String
     */
    @Override
    public String toString() {
        JSONObject json = b();
        return json.toString();
    }

    /**
     * 移除广告
     *
     * @param ad
     *            广告数据
     */
    public void a(f ad) {
        // Removes the first equal entry from the regular list and does nothing if the entry is
        // absent.
        ads.remove(ad);
    }

    /**
     * 解析配置数据
     *
     * @param result
     *            广告配置信息
     */
    public void a(String result) {
        if (TextUtils.isEmpty(result))
            return;

        try {
            // getString throws when "ver" or "lang" is missing, and the catch then leaves both
            // lists as they were. If "ver" exists but "lang" does not, version has already
            // changed.
            JSONObject jsonObj = new JSONObject(result);
            // 设置版本好
            version = jsonObj.getString("ver");
            language = jsonObj.getString("lang");
            // Both lists are replaced inside the lock so that readers never see one list swapped
            // and the other half updated.
            synchronized (lock) {
                if (jsonObj.has("ad")) {
                    ads = a(jsonObj.getJSONArray("ad"), true);
                }
                if (jsonObj.has("err")) {
                    errorAds = a(jsonObj.getJSONArray("err"), false);
                }
            }
        } catch (JSONException e) {

        }
    }

    /**
     * 判断是否需要更新
     *
     * @param context
     *            上下文
     * @return true 需要更新 ; false 不需要更新
     */
    public boolean a(Context context) {
        // The timestamp is in milliseconds, and 0 is used when no value is stored.
        long lastUpdate = a.a(context).b("ad_last_update", 0L);
        long duration = System.currentTimeMillis() - lastUpdate;
        int expired_duration = 86400;
        // The check is strict and in whole seconds. For example, 25 hours gives 90000 > 86400, so
        // the method returns true; exactly 86400 seconds returns false. A stored 0 makes duration
        // the full current epoch time, which always exceeds a day.
        if ((duration / 1000) > expired_duration)
            return true;
        return false;
    }

    /**
     * 获得随机广告
     * @param context
     *            上下文
     * @return 随机挑选后的广告
     */
    public f b(Context context) {
        synchronized (lock) {
            if (!com.iflytek.c.a.a(language)) {
                a addetail = a.a(context);
                addetail.a(
                        "ad_last_update", 0L);
                return new f(com.iflytek.c.a.b(0), null, -1);
            } else {
                int index = 0;
                // With an empty list, control falls through to the default entry after the lock is
                // released.
                if (ads.size() > 0) {
                    // 取得随机数
                    index = com.iflytek.msc.f.d.a(0, ads.size());
                    // The random value indexes ads directly, so it must lie between 0 and ads.size() -
                    // 1.
                    return ads.get(index);
                }
            }
        }
        return new f(com.iflytek.c.a.b(0), null, -1);
    }

}
