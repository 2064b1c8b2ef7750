/* Stand-in for okhttputils (not served), on OkHttp. */
package com.zhy.http.okhttp.callback;

import okhttp3.*;

public abstract class Callback<T> {

    public abstract T parseNetworkResponse(Response response, int id) throws Exception;

    public abstract void onError(Call call, Exception e, int id);

    public abstract void onResponse(T response, int id);
}
