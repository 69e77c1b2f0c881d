/*
 * An H5-to-native call, a function name plus string parameters; RxUtil reads both to choose and
 * invoke a method.
 */
package com.valrovan.h5frame.dto;

/**
 * H5 调用原生的请求
 */
public class CallNativeRequest {

    private String funcName;
    private String[] params;

    public String getFuncName() {
        return funcName;
    }

    public String[] getParams() {
        return params;
    }
}
