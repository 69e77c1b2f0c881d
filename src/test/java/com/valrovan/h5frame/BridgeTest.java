/*
 * Checks the JavaScript bridge: a page call reaches only annotated methods of a registered target,
 * and its answer comes back under the same funcName as a javascript callback URL. Each test resets
 * the app's singletons and starts MainActivity first. It then calls native functions on the game
 * view, on a fresh SysWebView or on an X5WebView's inner view, and runs the main looper until the
 * callback URL, started intent or log line appears.
 */
package com.valrovan.h5frame;

import static com.valrovan.h5frame.AppTestSupport.awaitCallback;
import static com.valrovan.h5frame.AppTestSupport.callNative;
import static com.valrovan.h5frame.AppTestSupport.lastUrl;
import static com.valrovan.h5frame.AppTestSupport.startGame;
import static com.valrovan.h5frame.AppTestSupport.waitFor;
import static com.valrovan.h5frame.AppTestSupport.webView;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import com.google.gson.JsonObject;
import com.valrovan.h5frame.logic.CallJsHandler;
import com.valrovan.h5frame.logic.SdkApiAdapter;
import com.valrovan.h5frame.reactive.RxUtil;
import com.valrovan.h5frame.reactive.annotation.ValroVanJavascriptCallback;
import com.valrovan.h5frame.reactive.annotation.ValroVanJavascriptInterface;
import com.valrovan.h5frame.view.SysWebView;
import com.valrovan.h5frame.view.X5WebView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class BridgeTest {

    private MainActivity activity;

    @Before
    public void setUp() throws Exception {
        // The singletons must be reset before the activity starts, or it would reuse the adapter
        // and SDK state left by the previous test.
        AppTestSupport.newAppRun();
        activity = startGame();
    }

    /**
     * A page-callable target: String parameters take the page's params in order, the listener is
     * the nested callback class bound to the request.
     */
    public static class Target {
        /**
         * Set only if the unannotated method is ever reached, so it stays null when the bridge
         * rightly skips it.
         */
        String unmarked;

        @ValroVanJavascriptInterface
        public void pair(String first, Answer answer, String second, String missing) {
            // With two page params "a" and "b", first gets "a", second gets "b" and missing gets
            // null; String.valueOf turns that null into the text "null", so the answer holds three
            // strings.
            answer.postCallback(0, first, second, String.valueOf(missing));
        }

        public void hidden(String value) {
            unmarked = value;
        }

        /**
         * The annotation marks Answer as the callback type, so the bridge passes an instance bound
         * to this request in place of a page param.
         */
        @ValroVanJavascriptCallback
        public static class Answer extends CallJsHandler {
        }
    }

    @Test
    public void pageCallTakesParamsInOrderAndAnswersUnderItsFuncName() throws Exception {
        // A web view built outside the activity, so only this test's registration serves its page
        // calls.
        SysWebView view = new SysWebView(activity, null);
        Target target = new Target();
        RxUtil.get().register(view, target);
        callNative(view, "pair", "a", "b");
        JsonObject callback = awaitCallback(view, "pair");
        // Status 0 and the funcName "pair" come from the bridge; the params are those passed to
        // postCallback.
        assertEquals("{\"status\":0,\"funcName\":\"pair\",\"params\":[\"a\",\"b\",\"null\"]}", callback.toString());

        // Resets the last URL, so a callback from either call below would replace about:blank and
        // fail the last check.
        view.loadUrl("about:blank");
        callNative(view, "hidden", "x");
        callNative(view, "noSuchFunction", "x");
        // Runs any work the two calls posted to the main looper before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(target.unmarked);
        assertEquals("about:blank", lastUrl(view));
    }

    @Test
    public void x5WebViewCarriesThePageCallsAndTheAnswers() throws Exception {
        X5WebView x5 = new X5WebView(activity, null);
        // The X5 wrapper holds its real WebView as child 0; the page interface and the callback
        // URLs live on that inner view.
        WebView inner = (WebView) x5.getChildAt(0);
        RxUtil.get().register(x5, SdkApiAdapter.getInstance(activity));
        callNative(inner, "showCsjVideo");
        // The adapter answers showCsjVideo with one param, the string "true".
        assertEquals("[\"true\"]", awaitCallback(inner, "showCsjVideo").getAsJsonArray("params").toString());
        assertTrue(inner.getSettings().getJavaScriptEnabled());
    }

    @Test
    public void openBrowserStartsTheViewIntentAndConsoleLogs() throws Exception {
        // Both calls go to the game view that startGame loaded.
        callNative(webView(activity), "openBrowser", "https://help.example/faq");
        callNative(webView(activity), "console", "page ready");
        // The intent starts asynchronously, so the test waits until one is queued.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("https://help.example/faq", intent.getDataString());
        // The console call is checked through the log line the adapter writes under its own tag.
        waitFor(() -> ShadowLog.getLogsForTag("SdkApiAdapter").stream().anyMatch(item -> item.msg.equals("console:page ready")));
    }
}
