package com.melnovex.doctor.lib.base.bean;

/**
 * The envelope every server reply comes in: code 200 is success, data may be absent.
 */
public class BaseResp<T> {

    public static final int SUCCESS = 200;

    private int code;
    private String message;
    private T data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
