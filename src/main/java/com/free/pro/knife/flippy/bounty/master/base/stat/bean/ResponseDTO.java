package com.free.pro.knife.flippy.bounty.master.base.stat.bean;

/**
 * The backend's answer: code 20000 is success, and content holds the DES-encrypted payload.
 */
public class ResponseDTO {
    public static final int SUCCESS_CODE = 20000;

    private int code;
    private String msg;
    private String content;

    /**
     * Any other code counts as failure, including 0 when the field is absent.
     */
    public boolean isSuccess() {
        return code == SUCCESS_CODE;
    }

    public int getCode() {
        return code;
    }

    public String getContent() {
        return content;
    }
}
