/*
 * Provides the same H5 host as SysWebView, built on the X5 (TBS) SDK's WebView and using
 * X5ChooseFileManager for file picking. The constructor installs the clients, the settings and the
 * valrovanJS bridge. Windows that the page opens become child X5WebViews over the activity's
 * content view, tracked until back or a window close destroys them. post logs and then runs
 * valrovanH5Sdk.callback with a JSON-serialised request. This class depends on the X5 environment
 * that X5Util.init prepares.
 */
package com.valrovan.h5frame.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.valrovan.h5frame.dto.CallJsRequest;
import com.valrovan.h5frame.filechoose.X5ChooseFileManager;
import com.valrovan.h5frame.reactive.H5KPWebViewJavaScriptFunctionImpl;
import com.tencent.smtt.export.external.interfaces.JsResult;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.util.ArrayList;
import java.util.List;

public class X5WebView extends WebView implements BaseWebView {

    private static final String TAG = X5WebView.class.getSimpleName();
    /**
     * Child windows opened by this view. It is null until the first window opens and is reset to
     * null after closeAllWebViews, which is what onBackPressed checks.
     */
    public List<X5WebView>     mNewWebViews;
    private Activity            mActivity;

    public X5WebView(Activity activity, AttributeSet attrs) {
        super(activity, attrs);
        this.mActivity = activity;
        X5ChooseFileManager.getInstance().init(activity);
        // The field initialisers for mClient and mChromeClient have already run at this point,
        // because Java runs them right after super() returns.
        this.setWebViewClient(mClient);
        this.setWebChromeClient(mChromeClient);
        this.initWebViewSettings();
        // Registers the same bridge name as SysWebView, so page script is identical on both
        // engines.
        this.addJavascriptInterface(new H5KPWebViewJavaScriptFunctionImpl(mActivity, this), "valrovanJS");
        // Swallowing long presses blocks the default long-press behaviour, such as text selection.
        this.setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return true;
            }
        });
    }

    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface", "AddJavascriptInterface"})
    private void initWebViewSettings() {
        // 获取webview Settings控制器
        WebSettings webSettings = getSettings();
        // 设置是否使用宽视图端口当使用用户选择
        webSettings.setUseWideViewPort(true); //将图片调整到适合webview的大小
        webSettings.setLoadWithOverviewMode(true);
        // 设置可访问文件
        webSettings.setAllowFileAccess(false);
        // 启用或禁用在Webview中加载JavaScript中的打开窗口的默认Window.open
        webSettings.setJavaScriptCanOpenWindowsAutomatically(false);
        // 是否启用图片从存储或者网络自动加载
        webSettings.setLoadsImagesAutomatically(true);
        // 设置编码格式
        webSettings.setDefaultTextEncodingName("utf-8");
        // 设置是执行JavaScript
        webSettings.setJavaScriptEnabled(true);
        // This overrides the false set a few lines earlier, so window.open is allowed and reaches
        // onCreateWindow.
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        // 按屏幕宽度对内容进行排版
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        // 设置是否支持缩放
        webSettings.setSupportZoom(false);
        // 是否在Layer设置中加入放大缩小的控制按钮
        webSettings.setBuiltInZoomControls(false);
        webSettings.setUseWideViewPort(true);
        // Paired with the setting above, this lets onCreateWindow be called for window.open.
        webSettings.setSupportMultipleWindows(true);
        // 启用缓存 设置缓存模式
        webSettings.setAppCacheEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setGeolocationEnabled(true);
        webSettings.setAppCachePath(mActivity.getApplicationContext().getCacheDir().getPath() + "/appcache/");
        // Long.MAX_VALUE leaves the application cache unbounded from the app's side.
        webSettings.setAppCacheMaxSize(Long.MAX_VALUE);
        webSettings.setPluginState(WebSettings.PluginState.ON_DEMAND);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
    }

    @Override
    public void post(String method, int code, String... params) {
        CallJsRequest request = new CallJsRequest();
        request.setStatus(code);
        request.setFuncName(method);
        request.setParams(params);
        // Delegates to post(CallJsRequest), so both overloads produce the same script form.
        this.post(request);
    }

    @Override
    public void post(CallJsRequest request) {
        String func = "valrovanH5Sdk.callback";
        Gson gson = new Gson();
        String json = gson.toJson(request);
        String command = String.format("javascript:%s(%s);", func, json);
        // Logs the full script, including any params it carries.
        Log.d(TAG, "post:" + command);
        this.loadUrl(command);
    }

    @Override
    public boolean onBackPressed() {
        // Consumes back only while child windows exist: they are closed and true is returned;
        // otherwise false lets the caller handle back.
        if (null != mNewWebViews) {
            closeAllWebViews();
            return true;
        }
        return false;
    }

    @Override
    public void closeWebView(String webViewId) {
    }

    @Override
    public void closeAllWebViews() {
        if (mNewWebViews != null) {
            // Clearing the field inside the loop does not stop iteration, because the iterator
            // still walks the original list; every child is removed and destroyed.
            for (X5WebView m : mNewWebViews) {
                ((ViewGroup) mActivity.findViewById(android.R.id.content)).removeView(m);
                m.destroy();
                mNewWebViews = null;
            }
        }
    }

    @Override
    public BaseWebView createWebView(String webViewId, Message pMessage) {
        // 创建新的WebView，开发者可以通过 WebViewTransport 处理
        if (mNewWebViews == null)
            mNewWebViews = new ArrayList<>();

        // Each child gets its own clients, settings and bridge, and is laid over the activity's
        // content view.
        X5WebView newWebView = new X5WebView(mActivity, null);
        ((ViewGroup) mActivity.findViewById(android.R.id.content)).addView(newWebView);

        if (pMessage != null) {
            // Completes the page's window.open: the transport from onCreateWindow receives the new
            // view, and sending the message delivers it.
            WebViewTransport t = (WebViewTransport) pMessage.obj;
            t.setWebView(newWebView);
            pMessage.sendToTarget();
        }
        // 管理此WebView，不操作任何逻辑
        mNewWebViews.add(newWebView);
        return newWebView;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The host activity has to forward onActivityResult here for picked files to reach the
        // page.
        X5ChooseFileManager.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        X5ChooseFileManager.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    private WebChromeClient mChromeClient = new WebChromeClient() {
        @Override
        public boolean onJsConfirm(WebView webView, String url, String message, JsResult result) {
            return super.onJsConfirm(webView, url, message, result);
        }

        @Override
        public boolean onJsAlert(WebView webView, String url, String message, JsResult result) {
            return super.onJsAlert(webView, url, message, result);
        }

        @Override
        public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, android.os.Message resultMsg) {
            // 创建一个新的WebView
            createWebView("newWindow", resultMsg);
            return true;
        }

        @Override
        public void onCloseWindow(WebView window) {
            super.onCloseWindow(window);
            // Closes every child this instance tracks, not only the window passed in.
            closeAllWebViews();
        }

        @Override
        public boolean onShowFileChooser(final WebView webView,
                                         ValueCallback<Uri[]> valueCallback, WebChromeClient.FileChooserParams fileChooserParams) {
            Log.i(TAG, "onShowFileChooser");
            String[] acceptTypes = fileChooserParams.getAcceptTypes();
            Log.i(TAG, "size: " + acceptTypes.length);
            for(String type : acceptTypes){
                Log.i(TAG, "type: " + type);
            }
            // The manager decides which picker to show; its return value tells the SDK whether
            // valueCallback will be answered.
            return X5ChooseFileManager
                    .getInstance().openFileChooserCallBackAndroid5(webView, valueCallback, fileChooserParams);
        }

    };

    /**
     * Package-private, unlike mChromeClient, so other classes in this package can reach it.
     */
    WebViewClient mClient = new WebViewClient() {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // http and https URLs stay inside this view; any other scheme returns false and is
            // left to the default handling.
            if (url.startsWith("https") || url.startsWith("http")) {
                view.loadUrl(url);
                return true;
            }
            return false;
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
            // Passing to the default response leaves every request unchanged.
            return super.shouldInterceptRequest(view, request);
        }
    };
}
