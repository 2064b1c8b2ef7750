/*
 * Writes a bitmap as PNG to a path, creating parent folders first. It then passes the path to the
 * listener on the calling thread before returning, or null if opening or writing the file threw.
 */
package com.dralalia.saomiaow.util;

import android.graphics.Bitmap;

import com.dralalia.saomiaow.myinterface.SaveImageToSdcardListener;

import java.io.*;

public class ImageSaveUtil {

    public static void saveBitmapToExternalStorage(Bitmap bitmap, String path, SaveImageToSdcardListener listener) {
        File file = new File(path);
        // The mkdirs result is not checked; an existing folder is fine, and a folder that cannot
        // be made surfaces as the IOException below.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so Android ignores the quality value of 100 here.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            path = null;
        }
        listener.onSaved(path);
    }
}
