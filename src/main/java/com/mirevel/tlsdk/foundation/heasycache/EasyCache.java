/*
 * Singleton cache storing each key as a file easycache/<key> in the app's files directory, so the
 * key must be a valid file name. Serializable values use Java serialization, a JSONObject is
 * stored as its String, and a Bitmap as PNG. Readers return null for a missing or unreadable file
 * instead of throwing. Synchronized methods keep one thread at a time on the files within the
 * process.
 */
package com.mirevel.tlsdk.foundation.heasycache;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.mirevel.tlsdk.TLSDK;
import com.mirevel.tlsdk.foundation.heasyutils.L;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

import org.json.JSONObject;

/**
 * Key-value cache kept as one file a key in the app's files, so values survive a restart.
 */
public class EasyCache {

    private static final String DIR = "easycache";

    private static final EasyCache INSTANCE = new EasyCache();

    public static EasyCache getInstance() {
        return INSTANCE;
    }

    private EasyCache() {
    }

    private static File dir(Context context) {
        File dir = new File(context.getFilesDir(), DIR);
        // Called on every access, so the directory is recreated if removed; the result is ignored
        // because it is false when the directory already exists.
        dir.mkdirs();
        return dir;
    }

    private File file(String key) {
        // Uses TLSDK's context, so TLSDK.init must run before any put or get.
        return new File(dir(TLSDK.getContext()), key);
    }

    public synchronized void put(String key, Serializable value) {
        // Rewrites the whole file, replacing any earlier value of the key.
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file(key)))) {
            out.writeObject(value);
        } catch (Exception e) {
            L.e("EasyCache put " + key + ": " + e.getMessage());
        }
    }

    public void put(String key, JSONObject value) {
        // Stored as a String, which getJSONObject parses back; the lock is taken inside the
        // delegated put.
        put(key, value.toString());
    }

    public synchronized void put(String key, Bitmap value) {
        try (FileOutputStream out = new FileOutputStream(file(key))) {
            // PNG is lossless, so the quality value 100 has no effect.
            value.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (Exception e) {
            L.e("EasyCache put " + key + ": " + e.getMessage());
        }
    }

    /**
     * @return the stored String or Long, or null when the key holds nothing readable
     */
    public synchronized Object getObject(String key) {
        File file = file(key);
        // A missing file returns null without opening a stream.
        if (!file.exists()) return null;
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
            return in.readObject();
        } catch (Exception e) {
            // A file that is not a serialized object, such as one written by put(Bitmap), fails
            // the stream header and yields null.
            return null;
        }
    }

    public JSONObject getJSONObject(String key) {
        Object value = getObject(key);
        // A missing key, or a value of another type, gives null.
        if (!(value instanceof String)) return null;
        try {
            return new JSONObject((String) value);
        } catch (Exception e) {
            return null;
        }
    }

    public synchronized Bitmap getBitmap(String key) {
        File file = file(key);
        // decodeFile itself returns null when the file is not an image.
        return file.exists() ? BitmapFactory.decodeFile(file.getPath()) : null;
    }

    /**
     * Deletes every cached value.
     */
    public synchronized void delAllCache(Context context) {
        File[] files = dir(context).listFiles();
        // listFiles returns null on an I/O error, which ends the call.
        if (files == null) return;
        for (File file : files) {
            // The delete result is ignored; a file that cannot be deleted stays.
            file.delete();
        }
    }
}
