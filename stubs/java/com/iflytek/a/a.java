// Stand-in for the iFlytek MSC speech SDK (com.iflytek.a.a, its settings store), a speech service not rebuilt here.
package com.iflytek.a;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Long values kept in the app's SharedPreferences.
 */
public class a {

    private final SharedPreferences preferences;

    private a(Context context) {
        preferences = context.getSharedPreferences("com.iflytek.msc", Context.MODE_PRIVATE);
    }

    public static a a(Context context) {
        return new a(context.getApplicationContext() != null ? context.getApplicationContext() : context);
    }

    public void a(String key, long value) {
        preferences.edit().putLong(key, value).apply();
    }

    public long b(String key, long defValue) {
        return preferences.getLong(key, defValue);
    }
}
