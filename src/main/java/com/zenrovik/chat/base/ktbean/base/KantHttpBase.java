package com.zenrovik.chat.base.ktbean.base;

/**
 * Body of every API response: a result code, a message and the data. Code 200 means success; the
 * other codes are listed in KantErrorCodeEnum.
 */
public class KantHttpBase<T> {
    private int code;
    private String msg;
    private T data;

    public boolean kantRespOk() {
        return code == 200;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
