package com.midevia.major.base;

/**
 * Envelope of every API answer: {"code":200,"msg":"...","data":...}; code 200 means success.
 */
public class BaseResponse<T> {

    /**
     * An answer without code reads as 0, which MyObserver treats as failure.
     */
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
