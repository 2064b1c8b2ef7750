/*
 * A progress dialog that shows itself from its constructor while OkHttp downloads a URL on a
 * background thread into folder/name, replacing any existing file. On success or any failure it
 * dismisses itself and, on the activity's UI thread, hands the listener the saved path or null.
 */
package com.hfd.common.dialog;

import android.app.*;

import com.hfd.common.myinterface.DownloadListener;

import java.io.*;
import java.nio.file.*;

import okhttp3.*;

public class DownloadDialog extends ProgressDialog {

    public DownloadDialog(Activity activity, String url, String folder, String name, DownloadListener listener) {
        super(activity);
        setMessage("下载中...");
        show();
        File file = new File(folder, name);
        new OkHttpClient().newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                finish(activity, listener, null);
            }

            @Override
            public void onResponse(Call call, Response response) {
                // try-with-resources closes the response and its body on every path out of this
                // block.
                try (Response r = response) {
                    if (!r.isSuccessful()) {
                        // A non-2xx reply such as 404 becomes an IOException, so it reaches the
                        // same failure path as a network error.
                        throw new IOException("HTTP " + r.code());
                    }
                    // The parent folders must exist before Files.copy can create the file.
                    file.getParentFile().mkdirs();
                    Files.copy(r.body().byteStream(), file.toPath(), StandardCopyOption.REPLACE_EXISTING);
                    finish(activity, listener, file.getPath());
                } catch (IOException e) {
                    // Sends I/O errors through onFailure, so the listener gets null exactly once.
                    onFailure(call, e);
                }
            }
        });
    }

    private void finish(Activity activity, DownloadListener listener, String path) {
        // OkHttp runs callbacks on its own worker thread; the dialog and the listener are touched
        // only on the UI thread.
        activity.runOnUiThread(() -> {
            dismiss();
            listener.onDownloaded(path);
        });
    }
}
