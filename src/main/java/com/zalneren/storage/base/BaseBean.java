package com.zalneren.storage.base;

import java.io.Serializable;

/**
 * The envelope of every server reply: code "100000" means success, msg holds the server's message
 * and data the payload.
 */
public class BaseBean<T> implements Serializable {

    private String code;
    private String msg;
    private T data;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }

    @Override
    public String toString() {
        return "BaseBean{" +
                "code='" + code + '\'' +
                ", msg='" + msg + '\'' +
                ", data=" + data +
                '}';
    }
}
