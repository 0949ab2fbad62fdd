/*
 * Holds one decoded API reply. Callers check isSuccess, which compares code with 200, before they
 * read data.
 */
package com.valdania.smallkai.tool.net;

/**
 * JSON envelope of every API answer: code (SUCCESS_CODE on success), msg and the payload.
 */
public class BaseResponse<T> {
    public static final int SUCCESS_CODE = 200;

    public int code;
    public String msg;
    public T data;

    public boolean isSuccess() {
        return code == SUCCESS_CODE;
    }
}
