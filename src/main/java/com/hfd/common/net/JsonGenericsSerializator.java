/*
 * Parses JSON text into the given reflective type, using a new Gson on each call.
 */
package com.hfd.common.net;

import com.google.gson.Gson;

import java.lang.reflect.Type;

public class JsonGenericsSerializator {

    public <T> T transform(String response, Type type) {
        return new Gson().fromJson(response, type);
    }
}
