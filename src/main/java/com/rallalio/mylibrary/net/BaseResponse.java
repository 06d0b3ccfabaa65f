package com.rallalio.mylibrary.net;

/**
 * The server's envelope: code 200 is success, any other code comes with a message.
 */
public class BaseResponse<T> {
    private int code;
    private String msg;
    private T data;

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
