/*
 * Carries a native-to-H5 callback: a status code, the JS function name and its string parameters,
 * set through setters only.
 */
package com.valrovan.h5frame.dto;

/**
 * 原生回调 H5 的请求
 */
public class CallJsRequest {

    private int status;
    private String funcName;
    private String[] params;

    public void setStatus(int status) {
        this.status = status;
    }

    public void setFuncName(String funcName) {
        this.funcName = funcName;
    }

    public void setParams(String[] params) {
        this.params = params;
    }
}
