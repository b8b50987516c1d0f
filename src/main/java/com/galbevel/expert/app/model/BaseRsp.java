/*
 * Fields are filled by Gson, and a response without code reads as 0, which callers comparing
 * against 200 treat as failure.
 */
package com.galbevel.expert.app.model;

/**
 * 接口返回的公共部分：code 为 200 表示成功，其他为错误，message 为说明
 */
public class BaseRsp {
    private int code;
    private String message;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
