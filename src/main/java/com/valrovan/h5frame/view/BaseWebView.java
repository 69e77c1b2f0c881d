package com.valrovan.h5frame.view;

import android.content.Intent;
import android.os.Message;

import com.valrovan.h5frame.dto.CallJsRequest;

/**
 * WebView abstract
 */
public interface BaseWebView {


    void loadUrl(String url);

    /**
     * 组装回调请求并发送给 H5
     *
     * @param method 方法
     * @param code   返回代码
     * @param params 可变参数
     */
    void post(String method, int code, String... params);

    /**
     * 将回调请求发送给 H5
     *
     * @param request javascript request data
     */
    void post(CallJsRequest request);

    /**
     * 关闭指定 WebView
     */
    void closeWebView(String webViewId);


    BaseWebView createWebView(String webViewId, Message pMessage);

    /**
     * close all webView
     */
    void closeAllWebViews();

    /**
     * returning true requires that this WebView intercepts the back operation
     *
     * @return true 表示关闭，false不做任何处理
     */
    boolean onBackPressed();

    /**
     * Required function for Activity inheritance
     */
    void onActivityResult(int requestCode, int resultCode, Intent data);

    /**
     * Required function for Activity inheritance
     */
    void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);

}
