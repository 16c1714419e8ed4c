package com.mirevel.tlsdk.foundation.heasyutils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaScannerConnection;
import android.os.Build;
import android.os.Environment;
import android.util.Base64;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class ImageUtils {

    /**
     * Saves the bitmap as a JPEG in the Pictures folder (the app's own one from Android 10, where
     * the shared one is closed to plain files) and hands it to the media scanner.
     *
     * @return the saved file's path, or null when it could not be written
     */
    public static String saveImageToGallery(Bitmap bitmap, Context context) {
        File dir = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
                ? context.getExternalFilesDir(Environment.DIRECTORY_PICTURES)
                : Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        if (dir == null || (!dir.exists() && !dir.mkdirs())) {
            return null;
        }
        File file = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
        try (OutputStream out = new FileOutputStream(file)) {
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out)) {
                return null;
            }
        } catch (IOException e) {
            L.e("saveImageToGallery: " + e.getMessage());
            return null;
        }
        MediaScannerConnection.scanFile(context, new String[]{file.getAbsolutePath()}, new String[]{"image/jpeg"}, null);
        return file.getAbsolutePath();
    }

    /**
     * Decodes base64 image data, with or without a "data:image/...;base64," prefix.
     *
     * @return the bitmap, or null when the data is no image
     */
    public static Bitmap base64ToBitmap(String base64) {
        if (base64 == null) {
            return null;
        }
        int comma = base64.indexOf(',');
        byte[] bytes = Base64.decode(base64.substring(comma + 1), Base64.DEFAULT);
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    /**
     * @return the bitmap scaled to width x height (the source itself when it is null or has that
     * size); recycle frees the source once a new bitmap is made
     */
    public static Bitmap scale(Bitmap src, int width, int height, boolean recycle) {
        if (src == null || width <= 0 || height <= 0) {
            return src;
        }
        Bitmap out = Bitmap.createScaledBitmap(src, width, height, true);
        if (recycle && out != src) {
            src.recycle();
        }
        return out;
    }
}
