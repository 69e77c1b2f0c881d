/*
 * Routes X5 WebView file-choose requests into the ChooseFileManager flow by adapting the X5
 * ValueCallback to the platform one. It keeps its own singleton, separate from the base class's,
 * so this instance needs its own init call and its own Activity forwarding.
 */
package com.valrovan.h5frame.filechoose;

import android.net.Uri;

import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;

/**
 * X5 WebView 的文件选择，入口为 X5 类型，其余同 {@link ChooseFileManager}
 */
public class X5ChooseFileManager extends ChooseFileManager {

    private static X5ChooseFileManager sInstance;

    public static synchronized X5ChooseFileManager getInstance() {
        if (sInstance == null) {
            sInstance = new X5ChooseFileManager();
        }
        return sInstance;
    }

    public boolean openFileChooserCallBackAndroid5(WebView webView, ValueCallback<Uri[]> valueCallback, WebChromeClient.FileChooserParams fileChooserParams) {
        // valueCallback::onReceiveValue builds a platform ValueCallback that hands each answer on
        // to the X5 callback.
        return openFileChooser(valueCallback::onReceiveValue, fileChooserParams.getAcceptTypes());
    }
}
