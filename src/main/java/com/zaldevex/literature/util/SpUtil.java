package com.zaldevex.literature.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.zaldevex.literature.app.ReaderApplication;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * The app's settings, one SharedPreferences file. Objects (lists and maps of beans) are kept as
 * Base64 of their Java serialization.
 */
public class SpUtil {
    private static SpUtil instance;
    private SharedPreferences prefs;

    private SpUtil() {
        prefs = ReaderApplication.sInstance.getSharedPreferences(ReaderApplication.sInstance.getPackageName(), Context.MODE_PRIVATE);
    }

    /**
     * Opens the settings of ReaderApplication.sInstance; ReaderApplication.onCreate calls it once
     * per start.
     */
    public static void init() {
        instance = new SpUtil();
    }

    public static SpUtil getInstance() {
        return instance;
    }

    /**
     * The stored string, or "" when none is stored.
     */
    public String getString(String key) {
        return prefs.getString(key, "");
    }

    public String getString(String key, String defValue) {
        return prefs.getString(key, defValue);
    }

    public void putString(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }

    public boolean getBoolean(String key) {
        return prefs.getBoolean(key, false);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return prefs.getBoolean(key, defValue);
    }

    public void putBoolean(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }

    public int getInt(String key, int defValue) {
        return prefs.getInt(key, defValue);
    }

    public void putInt(String key, int value) {
        prefs.edit().putInt(key, value).apply();
    }

    public SpUtil remove(String key) {
        prefs.edit().remove(key).apply();
        return this;
    }

    /**
     * Stores a Serializable value (its elements must be Serializable too).
     */
    public void putObject(String key, Object object) {
        try {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            ObjectOutputStream oos = new ObjectOutputStream(bos);
            oos.writeObject(object);
            oos.close();
            putString(key, Base64.encodeToString(bos.toByteArray(), Base64.DEFAULT));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The stored object, or null when nothing is stored under the key.
     */
    @SuppressWarnings("unchecked")
    public <T> T getObject(String key, Class<T> clazz) {
        String str = prefs.getString(key, null);
        if (str == null) {
            return null;
        }
        try {
            ObjectInputStream ois = new ObjectInputStream(new ByteArrayInputStream(Base64.decode(str, Base64.DEFAULT)));
            T object = (T) ois.readObject();
            ois.close();
            return object;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
