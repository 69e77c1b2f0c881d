// Stand-in for the X5 core's WebChromeClient; com.tencent.smtt.sdk.WebView hands it the system view's events.
package com.tencent.smtt.sdk;

import android.net.Uri;
import android.os.Message;

import com.tencent.smtt.export.external.interfaces.JsResult;

public class WebChromeClient {

    public boolean onJsConfirm(WebView webView, String url, String message, JsResult result) {
        return false;
    }

    public boolean onJsAlert(WebView webView, String url, String message, JsResult result) {
        return false;
    }

    public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
        return false;
    }

    public void onCloseWindow(WebView window) {
    }

    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> valueCallback, FileChooserParams fileChooserParams) {
        return false;
    }

    /**
     * Declares only getAcceptTypes, while the Android and X5 FileChooserParams also give the mode,
     * title, capture flag and createIntent.
     */
    public abstract static class FileChooserParams {
        public abstract String[] getAcceptTypes();
    }
}
