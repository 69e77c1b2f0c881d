/*
 * Bridges page JavaScript to native code. SysWebView and X5WebView register an instance under the
 * name valrovanJS, so page script calls these @JavascriptInterface methods directly.
 * onNativeMethods parses a JSON request and hands it to RxUtil. The four file methods each post to
 * the main thread and run the matching GameResourceUtils operation against the hosting Activity.
 * They answer by loading a javascript: URL that calls a global page function with the caller's
 * funcId, the result code and the message.
 */
package com.valrovan.h5frame.reactive;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.webkit.JavascriptInterface;

import com.google.gson.Gson;
import com.valrovan.h5frame.dto.CallNativeRequest;
import com.valrovan.h5frame.util.GameResourceUtils;
import com.valrovan.h5frame.view.BaseWebView;

/**
 * 实现 JavaScript 通信，H5本地文件读写实现类
 */
public class H5KPWebViewJavaScriptFunctionImpl implements IWebViewJavaScriptFunction {

    /**
     * Must be an Activity: every file method casts it, so any other Context throws
     * ClassCastException when the posted task runs.
     */
    private Context mContext;
    /**
     * Receives the javascript: callback URLs, so each result returns to the page that made the
     * call.
     */
    private BaseWebView mWebView;

    public H5KPWebViewJavaScriptFunctionImpl(Context context, BaseWebView webView) {
        this.mContext = context;
        this.mWebView = webView;
    }

    @JavascriptInterface
    @Override
    public void onNativeMethods(final String jsonStr) {
        // Runs on the WebView's JavaScript bridge thread, not the UI thread; malformed JSON makes
        // Gson throw here before anything is posted.
        Gson gson = new Gson();
        final CallNativeRequest request = gson.fromJson(jsonStr, CallNativeRequest.class);
        RxUtil.get().post(request);
    }

    @JavascriptInterface
    public void writeFile(final String fileName, final byte[] buff, final String funcId) {
        // Bridge methods are invoked off the main thread. The file operation is therefore started
        // from a task on the main looper, where WebView.loadUrl is required to run.
        Handler mainThread = new Handler(Looper.getMainLooper());
        mainThread.post(new Runnable() {
            @Override
            public void run() {
                GameResourceUtils.writeFile((Activity) mContext, fileName, buff, false, new GameResourceUtils.WriteResourceFileCallback() {
                    @Override
                    public void result(int code, String msg) {
                        // msg 作为 JS 字符串字面量转义后传入
                        String strCallback = "javascript:writeFileCallback(" + "\"" + funcId + "\"" + "," + code + "," + new Gson().toJson(String.valueOf(msg)) + ");";
                        // Example: funcId "7", code 0 and msg a"b give
                        // javascript:writeFileCallback("7",0,"a\"b"); and a null msg arrives as
                        // the string "null" because of String.valueOf.
                        mWebView.loadUrl(strCallback);
                    }
                });
            }
        });
    }

    @JavascriptInterface
    public void readFile(final String fileName, final String funcId) {
        Log.d("pipa", "readFile.fileName:" + fileName);
        Handler mainThread = new Handler(Looper.getMainLooper());
        mainThread.post(new Runnable() {
            @Override
            public void run() {
                GameResourceUtils.readFile((Activity) mContext, fileName, true, false, new GameResourceUtils.ReadResourceFileCallback() {
                    @Override
                    public void result(int code, String msg) {
                        // msg 作为 JS 字符串字面量转义后传入
                        String strCallback = "javascript:readFileCallback(" + "\"" + funcId + "\"" + "," + code + "," + new Gson().toJson(String.valueOf(msg)) + ");";
                        mWebView.loadUrl(strCallback);
                    }
                });
            }
        });
    }

    @JavascriptInterface
    public void deleteFile(final String fileName, final String funcId) {
        Log.d("pipa", "fileName:" + fileName);
        Handler mainThread = new Handler(Looper.getMainLooper());
        mainThread.post(new Runnable() {
            @Override
            public void run() {
                GameResourceUtils.deleteFile((Activity) mContext, fileName, new GameResourceUtils.DeleteResourcesCallback() {
                    @Override
                    public void result(int code, String msg) {
                        // msg 作为 JS 字符串字面量转义后传入
                        String strCallback = "javascript:deleteFileCallback(" + "\"" + funcId + "\"" + "," + code + "," + new Gson().toJson(String.valueOf(msg)) + ");";
                        mWebView.loadUrl(strCallback);
                    }
                });
            }
        });
    }

    @JavascriptInterface
    public void readFileList(final String funcId) {
        Log.d("pipa", "readFileList");
        Handler mainThread = new Handler(Looper.getMainLooper());
        mainThread.post(new Runnable() {
            @Override
            public void run() {
                GameResourceUtils.readFileList((Activity) mContext, new GameResourceUtils.ReadFileListCallback() {
                    @Override
                    public void result(int code, String msg) {
                        // Unlike the other callbacks, msg is spliced in unquoted, so the page
                        // receives it as a JavaScript expression; e.g. ["a","b"] arrives as an
                        // array argument.
                        String strCallback = "javascript:readFileListCallback(" + "\"" + funcId + "\"" + "," + code + "," + msg + ");";
                        mWebView.loadUrl(strCallback);
                    }
                });
            }
        });
    }

}
