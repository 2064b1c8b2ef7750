/* Stand-in for PictureSelector v2 (not served): the system picker. */
package com.luck.picture.lib;

import android.content.*;

import androidx.fragment.app.Fragment;

import com.luck.picture.lib.entity.LocalMedia;

import java.io.*;
import java.nio.file.Files;
import java.util.*;

public class PictureSelector {

    private static Context context;
    private final Fragment fragment;
    private int maxSelectNum = 1;

    private PictureSelector(Fragment fragment) {
        this.fragment = fragment;
    }

    public static PictureSelector create(Fragment fragment) {
        context = fragment.requireContext().getApplicationContext();
        return new PictureSelector(fragment);
    }

    /**
     * These option setters only return this here; the library applies them to its own gallery
     * screen.
     */
    public PictureSelector openGallery(int mimeType) {
        return this;
    }

    public PictureSelector maxSelectNum(int maxSelectNum) {
        this.maxSelectNum = maxSelectNum;
        return this;
    }

    public PictureSelector imageSpanCount(int imageSpanCount) {
        return this;
    }

    public PictureSelector selectionMode(int selectionMode) {
        return this;
    }

    public PictureSelector glideOverride(int width, int height) {
        return this;
    }

    public PictureSelector previewImage(boolean previewImage) {
        return this;
    }

    public PictureSelector isCamera(boolean isCamera) {
        return this;
    }

    public void forResult(int requestCode) {
        // maxSelectNum only turns multiple selection on or off, so the system picker does not cap
        // the count as the library does.
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*").putExtra(Intent.EXTRA_ALLOW_MULTIPLE, maxSelectNum > 1);
        fragment.startActivityForResult(intent, requestCode);
    }

    /** Copies the picked images into files. */
    public static List<LocalMedia> obtainMultipleResult(Intent data) {
        ClipData clip = data.getClipData();
        List<LocalMedia> list = new ArrayList<>();
        for (int i = 0; i < (clip == null ? 1 : clip.getItemCount()); i++) {
            File file = new File(context.getCacheDir(), "picked_" + System.nanoTime());
            try (InputStream in = context.getContentResolver().openInputStream(clip == null ? data.getData() : clip.getItemAt(i).getUri())) {
                Files.copy(in, file.toPath());
                list.add(new LocalMedia(file.getPath()));
            } catch (IOException ignored) {
                // an image that cannot be read is left out
            }
        }
        return list;
    }
}
