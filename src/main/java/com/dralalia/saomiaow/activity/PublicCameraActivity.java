/*
 * Asks the system camera for a photo on first creation, writes the returned bitmap as camera.png
 * in the app's external pictures folder, then shows that file in a CropImageFragment inside
 * fl_container. btn_save asks the fragment to save and toasts the reported path or a failure
 * notice. A capture that does not return RESULT_OK closes the screen.
 */
package com.dralalia.saomiaow.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.*;
import android.provider.MediaStore;

import androidx.fragment.app.FragmentActivity;

import com.dralalia.saomiaow.R;
import com.dralalia.saomiaow.fragment.CropImageFragment;
import com.dralalia.saomiaow.util.ImageSaveUtil;
import com.hfd.common.util.ToastUtil;

public class PublicCameraActivity extends FragmentActivity {

    /**
     * Null until a camera result has been saved and the fragment created.
     */
    private CropImageFragment fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_save);
        // Skipped after recreation, so the camera is not launched a second time.
        if (savedInstanceState == null) {
            startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), 1);
        }
        findViewById(R.id.btn_save).setOnClickListener(v -> fragment.saveImage(path -> ToastUtil.showShortToast(path == null ? "保存失败" : "已保存到 " + path)));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) {
            finish();
            return;
        }
        // The file name is fixed, so each capture overwrites the previous one.
        String photo = getExternalFilesDir(Environment.DIRECTORY_PICTURES) + "/camera.png";
        // Without EXTRA_OUTPUT, ACTION_IMAGE_CAPTURE returns a small thumbnail Bitmap under the
        // "data" extra. The save is synchronous, so the fragment is swapped in before this method
        // returns.
        ImageSaveUtil.saveBitmapToExternalStorage((Bitmap) data.getExtras().get("data"), photo, path -> {
            fragment = new CropImageFragment(path);
            getSupportFragmentManager().beginTransaction().replace(R.id.fl_container, fragment).commit();
        });
    }
}
