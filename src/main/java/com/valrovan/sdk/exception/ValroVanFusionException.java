/*
 * Checked exception that carries a numeric code with its message. FusionSdkContext uses -1 for
 * local failures and passes other codes on from the server reply.
 */
package com.valrovan.sdk.exception;

/**
 * 融合服务器请求失败，带错误码
 */
public class ValroVanFusionException extends Exception {

    private final int code;

    public ValroVanFusionException(int code, String msg) {
        super(msg);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
