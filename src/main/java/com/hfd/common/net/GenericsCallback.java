/*
 * Callback for the zhy OkHttp wrapper that parses a response body into T. T is read from the
 * concrete subclass's generic superclass, and the body text goes to JsonGenericsSerializator.
 */
package com.hfd.common.net;

import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;

import okhttp3.Response;

public abstract class GenericsCallback<T> extends Callback<T> {

    private final JsonGenericsSerializator serializator;

    public GenericsCallback(JsonGenericsSerializator serializator) {
        this.serializator = serializator;
    }

    @Override
    public T parseNetworkResponse(Response response, int id) throws IOException {
        // Needs a direct subclass with a concrete type argument: new
        // GenericsCallback<PublicData>(s){...} parses into PublicData. A raw subclass makes
        // getGenericSuperclass return a Class, and the cast throws ClassCastException.
        return serializator.transform(response.body().string(), ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0]);
    }
}
