/*
 * Holds only the code and msg fields that Gson fills; it has no setters, so the values come only
 * from parsing.
 */
package com.alralin.model;

/**
 * Envelope of the old RxJava requests in HttpApi. The server sends code as a number; Gson reads it
 * into this String, and callers compare it with the string "200" (HttpHelper.HTTP_SUCC).
 */
public class BaseBean {
    private String code;
    private String msg;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
