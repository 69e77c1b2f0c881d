// Stand-in for the X5 core's WebView (a renderer that is not on this host): a FrameLayout around a
// system android.webkit.WebView. Loading, the JavaScript interface and the settings go on to the
// system view; the system view's events go to the X5 clients.
package com.tencent.smtt.sdk;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class WebView extends FrameLayout {

    private final android.webkit.WebView mSystemWebView;
    private WebViewClient mClient = new WebViewClient();
    private WebChromeClient mChromeClient = new WebChromeClient();

    public WebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mSystemWebView = new android.webkit.WebView(context, attrs);
        addView(mSystemWebView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // Only shouldOverrideUrlLoading reaches the X5 client here; shouldInterceptRequest and
        // page events are never passed on, unlike X5, whose view hands those to its client too.
        mSystemWebView.setWebViewClient(new android.webkit.WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(android.webkit.WebView view, String url) {
                return mClient.shouldOverrideUrlLoading(WebView.this, url);
            }
        });
        // Only window creation, closing and file choosing reach the X5 chrome client; JavaScript
        // alerts and confirms stay with the system view's default handling.
        mSystemWebView.setWebChromeClient(new android.webkit.WebChromeClient() {
            @Override
            public boolean onCreateWindow(android.webkit.WebView view, boolean isDialog, boolean isUserGesture, final Message resultMsg) {
                // The X5 client gets an X5 transport; the X5 view it sets there joins the system transport.
                Message x5Msg = Message.obtain(new Handler(Looper.getMainLooper(), new Handler.Callback() {
                    @Override
                    public boolean handleMessage(Message msg) {
                        WebView x5View = ((WebViewTransport) msg.obj).mWebView;
                        ((android.webkit.WebView.WebViewTransport) resultMsg.obj).setWebView(x5View.mSystemWebView);
                        resultMsg.sendToTarget();
                        return true;
                    }
                }), 0, new WebViewTransport());
                return mChromeClient.onCreateWindow(WebView.this, isDialog, isUserGesture, x5Msg);
            }

            @Override
            public void onCloseWindow(android.webkit.WebView window) {
                mChromeClient.onCloseWindow(WebView.this);
            }

            @Override
            public boolean onShowFileChooser(android.webkit.WebView webView, final android.webkit.ValueCallback<Uri[]> filePathCallback,
                                             final FileChooserParams fileChooserParams) {
                return mChromeClient.onShowFileChooser(WebView.this, filePathCallback::onReceiveValue, new WebChromeClient.FileChooserParams() {
                    @Override
                    public String[] getAcceptTypes() {
                        return fileChooserParams.getAcceptTypes();
                    }
                });
            }
        });
    }

    public static String getCrashExtraMessage(Context context) {
        return "";
    }

    /**
     * Each call returns a new wrapper over the same system settings.
     */
    public WebSettings getSettings() {
        return new WebSettings(mSystemWebView.getSettings());
    }

    public void setWebViewClient(WebViewClient client) {
        mClient = client;
    }

    public void setWebChromeClient(WebChromeClient client) {
        mChromeClient = client;
    }

    public void addJavascriptInterface(Object object, String name) {
        mSystemWebView.addJavascriptInterface(object, name);
    }

    public void loadUrl(String url) {
        mSystemWebView.loadUrl(url);
    }

    public void destroy() {
        mSystemWebView.destroy();
    }

    /**
     * @return null: there is no X5 core here
     */
    public Object getX5WebViewExtension() {
        return null;
    }

    public class WebViewTransport {
        private WebView mWebView;

        public synchronized void setWebView(WebView webView) {
            mWebView = webView;
        }
    }
}
