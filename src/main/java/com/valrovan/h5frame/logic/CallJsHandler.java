/*
 * Base for H5 callback listeners. init binds the calling WebView and the requested function name,
 * and postCallback sends a code and parameters back through BaseWebView.post on the main thread.
 */
package com.valrovan.h5frame.logic;

import android.os.Handler;
import android.os.Looper;

import com.valrovan.h5frame.view.BaseWebView;

/**
 * H5 回调监听的基类，绑定发起请求的 WebView 与方法名
 */
public class CallJsHandler {

    private BaseWebView mWebView;
    private String mFuncName;

    public void init(BaseWebView webView, String funcName) {
        mWebView = webView;
        mFuncName = funcName;
    }

    /**
     * 以请求的方法名回调 H5
     */
    public void postCallback(int code, String... params) {
        postCallback(mFuncName, code, params);
    }

    /**
     * 以指定的方法名回调 H5
     */
    public void postCallback(final String funcName, final int code, final String... params) {
        // Posting to the main looper lets a listener reply from any thread; the WebView call runs
        // later, not inline.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                mWebView.post(funcName, code, params);
            }
        });
    }
}
