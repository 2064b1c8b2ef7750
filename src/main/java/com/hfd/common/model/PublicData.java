/*
 * Read-only code and message pair; with no setters, values come from a deserialiser such as Gson,
 * or stay 0 and null.
 */
package com.hfd.common.model;

public class PublicData {

    private int code;
    private String message;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
