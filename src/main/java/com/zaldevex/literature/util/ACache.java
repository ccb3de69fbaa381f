/*
 * Stores strings and serialized objects as files in an ACache folder under the app cache
 * directory, one file per key. Both put methods turn the value into bytes and pass them to write.
 * Both getters read the whole file back and decode it, returning null when the file is missing or
 * reading fails. I/O and serialization errors are printed and swallowed.
 */
package com.zaldevex.literature.util;

import android.content.Context;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.nio.charset.Charset;

/**
 * A small file cache in the app's cache folder: one file per key, holding a string or a
 * serialized object.
 */
public class ACache {
    private final File cacheDir;

    private ACache(File cacheDir) {
        this.cacheDir = cacheDir;
        cacheDir.mkdirs();
    }

    /**
     * Each call builds a new instance over the same folder, so all instances share what is stored.
     */
    public static ACache get(Context context) {
        return new ACache(new File(context.getCacheDir(), "ACache"));
    }

    public void put(String key, String value) {
        // UTF-8 is used both ways, so getAsString returns the stored text unchanged.
        write(key, value.getBytes(Charset.forName("UTF-8")));
    }

    public String getAsString(String key) {
        byte[] data = read(key);
        return data == null ? null : new String(data, Charset.forName("UTF-8"));
    }

    public void put(String key, Serializable value) {
        try {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            ObjectOutputStream oos = new ObjectOutputStream(baos);
            oos.writeObject(value);
            oos.close();
            write(key, baos.toByteArray());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public Object getAsObject(String key) {
        byte[] data = read(key);
        if (data == null) {
            return null;
        }
        try {
            ObjectInputStream ois = new ObjectInputStream(new ByteArrayInputStream(data));
            Object object = ois.readObject();
            ois.close();
            return object;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public boolean remove(String key) {
        return newFile(key).delete();
    }

    private File newFile(String key) {
        // The file name is the key's hashCode as decimal text, so key "a" maps to file "97".
        return new File(cacheDir, key.hashCode() + "");
    }

    private void write(String key, byte[] data) {
        try {
            FileOutputStream out = new FileOutputStream(newFile(key));
            out.write(data);
            out.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private byte[] read(String key) {
        File file = newFile(key);
        if (!file.exists()) {
            return null;
        }
        try {
            FileInputStream in = new FileInputStream(file);
            byte[] data = new byte[(int) file.length()];
            int off = 0;
            while (off < data.length) {
                // A read may return fewer bytes than asked for, so this loops until the array is
                // full or the stream ends.
                int n = in.read(data, off, data.length - off);
                if (n < 0) {
                    break;
                }
                off += n;
            }
            in.close();
            return data;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
