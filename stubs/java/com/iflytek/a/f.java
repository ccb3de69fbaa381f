// Stand-in for the iFlytek MSC speech SDK (com.iflytek.a.f, one entry of its text/link list), a speech service not rebuilt here.
package com.iflytek.a;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One entry: a text, a link (may be null) and the error code it is for (-1 for none). Kept as JSON
 * with the keys "text", "link" and "code".
 */
public class f {

    private String text;
    private String link;
    private int code;

    public f(String text, String link, int code) {
        this.text = text;
        this.link = link;
        this.code = code;
    }

    public f(JSONObject object, boolean serverAd) {
        text = object.optString("text", null);
        link = object.optString("link", null);
        code = object.optInt("code", -1);
    }

    /** Whether this entry is for the error code. */
    public boolean a(int errorCode) {
        return code == errorCode;
    }

    /** This entry's text and link for the error code. */
    public f a(int errorCode, boolean isShort) {
        return new f(text, link, errorCode);
    }

    /** Whether the entry can be shown: it has a text. */
    public boolean f() {
        return text != null && text.length() > 0;
    }

    @Override
    public String toString() {
        JSONObject json = new JSONObject();
        try {
            json.put("text", text);
            json.put("link", link);
            json.put("code", code);
        } catch (JSONException e) {
            // the keys are fixed, so put does not fail
        }
        return json.toString();
    }
}
