/* Stand-in for okhttputils (not served), on OkHttp. */
package com.zhy.http.okhttp.builder;

import android.os.*;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.io.*;

import okhttp3.*;

public class PostFormBuilder {

    private final MultipartBody.Builder form = new MultipartBody.Builder().setType(MultipartBody.FORM);
    private String url;

    public PostFormBuilder addFile(String name, String filename, File file) {
        // The part gets no media type here; the library guesses one from the filename.
        form.addFormDataPart(name, filename, RequestBody.create(file, null));
        return this;
    }

    public PostFormBuilder url(String url) {
        this.url = url;
        return this;
    }

    public PostFormBuilder build() {
        return this;
    }

    public <T> void execute(Callback<T> callback) {
        Handler main = new Handler(Looper.getMainLooper());
        OkHttpUtils.client.newCall(new Request.Builder().url(url).post(form.build()).build()).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                main.post(() -> callback.onError(call, e, 0));
            }

            @Override
            public void onResponse(Call call, Response response) {
                try (Response r = response) {
                    // Every status code is parsed here; the library sends failed ones to onError.
                    T result = callback.parseNetworkResponse(r, 0);
                    main.post(() -> callback.onResponse(result, 0));
                } catch (Exception e) {
                    onFailure(call, new IOException(e));
                }
            }
        });
    }
}
