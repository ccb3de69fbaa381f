package com.zaldevex.literature.util;

import com.zaldevex.literature.app.ReaderApplication;
import com.zaldevex.literature.interfaceView.ParameterCallBack;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

/**
 * Builds the signed request parameters. Every request carries the base keys below; the caller
 * adds its own keys, signs the sorted map and fills the "%s" of the URL template with the sign.
 */
public class MapUtil {
    private static final String[] BASE_KEYS = {"version", "time", "device_id", "device_type", "channel_source", "channel"};

    /**
     * Hands the callback url + "?" + base params + "&sign=%s" and returns the sorted base map.
     */
    public static Map getSortMap(ParameterCallBack callBack, String url) {
        return getSortMapTime(callBack, url, System.currentTimeMillis() + "");
    }

    /**
     * Same as getSortMap, with the "time" value given by the caller.
     */
    public static Map getSortMapTime(ParameterCallBack callBack, String url, String time) {
        Map<String, String> sortMap = new TreeMap<>();
        sortMap.put("version", ReaderApplication.version);
        sortMap.put("time", time);
        sortMap.put("device_id", ReaderApplication.szImei == null ? "" : ReaderApplication.szImei);
        sortMap.put("device_type", "android");
        sortMap.put("channel_source", ChannelUtil.getChannel(ReaderApplication.sInstance));
        sortMap.put("channel", SpUtil.getInstance().getString("ISWOMAN", ""));
        // Some callers (AdvActivity, the pop-ups) pass the url with its "?" already.
        StringBuilder builder = new StringBuilder(url);
        if (!url.endsWith("?")) {
            builder.append("?");
        }
        for (String key : BASE_KEYS) {
            builder.append(key).append("=").append(sortMap.get(key)).append("&");
        }
        builder.append("sign=%s");
        callBack.commonUrlParameter(builder.toString());
        return sortMap;
    }

    /**
     * Puts key/value pairs: putKeyValue(map, k1, v1, k2, v2, ...).
     */
    public static void putKeyValue(Map map, String... keyValues) {
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            map.put(keyValues[i], keyValues[i + 1]);
        }
    }

    /**
     * MD5 of route + the sorted "k=v" pairs joined by "&" + salt.
     */
    public static String getValueKeyStringMd5(Map map, String key, String route) {
        Map<Object, Object> sorted = new TreeMap<Object, Object>(map);
        StringBuilder builder = new StringBuilder(route);
        for (Map.Entry<Object, Object> entry : sorted.entrySet()) {
            builder.append(entry.getKey()).append("=").append(entry.getValue()).append("&");
        }
        builder.append(key);
        return MD5.md5(builder.toString());
    }

    /**
     * The caller's own parameters (base keys left out), as the body of a POST.
     */
    public static Map<String, String> removeBaseKey(Map map) {
        Map<String, String> params = new HashMap<>();
        for (Object k : map.keySet()) {
            params.put(String.valueOf(k), String.valueOf(map.get(k)));
        }
        for (String key : BASE_KEYS) {
            params.remove(key);
        }
        return params;
    }

    /**
     * A value appended to a URL by hand, UTF-8 URL-encoded.
     */
    public static String encode(String value) {
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return value;
        }
    }
}
