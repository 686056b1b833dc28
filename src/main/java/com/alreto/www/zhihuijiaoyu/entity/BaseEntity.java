package com.alreto.www.zhihuijiaoyu.entity;

import java.io.Serializable;

/**
 * A trade's answer: code 0 success, -1 refused with its message, 4 login needed, and the data the
 * trade gives.
 */
public class BaseEntity<T> implements Serializable {
    private int code;
    private String message;
    /**
     * Each subclass fixes its type, for example Entity1303 carries Entity1303.DataBean.
     */
    private T data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }
}
