package com.valrovan.h5frame;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.valrovan.fusionserver.FusionServer;
import com.valrovan.h5frame.logic.SdkApiAdapter;
import com.valrovan.h5frame.reactive.IWebViewJavaScriptFunction;
import com.valrovan.h5frame.reactive.RxUtil;
import com.valrovan.official.open.Api;
import com.valrovan.sdk.open.ValroVanSdk;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

/**
 * Starts the fusion server stand-in and the app, plays the page's side of the bridge, and runs
 * the main looper until a condition holds.
 */
public class AppTestSupport {

    public static final String CALLBACK = "javascript:valrovanH5Sdk.callback(";

    /**
     * Drops the singletons that one app process keeps, so that each test is a new start of the app.
     */
    public static void newAppRun() throws Exception {
        FusionServer.start(RuntimeEnvironment.getApplication());
        for (Class<?> singleton : new Class<?>[]{SdkApiAdapter.class, ValroVanSdk.class, RxUtil.class, Api.class}) {
            Field field = singleton.getDeclaredField("sInstance");
            field.setAccessible(true);
            field.set(null, null);
        }
    }

    /**
     * Starts MainActivity and waits until it loads the game URL.
     */
    public static MainActivity startGame() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> lastUrl(webView(activity)) != null);
        return activity;
    }

    public static WebView webView(MainActivity activity) {
        return (WebView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }

    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    public static String lastUrl(WebView webView) {
        return shadowOf(webView).getLastLoadedUrl();
    }

    /**
     * What the page does: valrovanJS.onNativeMethods('{"funcName":...,"params":[...]}').
     */
    public static void callNative(WebView webView, String funcName, String... params) {
        Map<String, Object> request = new HashMap<>();
        request.put("funcName", funcName);
        request.put("params", params);
        IWebViewJavaScriptFunction page = (IWebViewJavaScriptFunction) shadowOf(webView).getJavascriptInterface("valrovanJS");
        page.onNativeMethods(new Gson().toJson(request));
    }

    /**
     * Waits for the page callback under funcName and returns its {"status","funcName","params"}.
     */
    public static JsonObject awaitCallback(WebView webView, String funcName) throws InterruptedException {
        waitFor(() -> String.valueOf(lastUrl(webView)).startsWith(CALLBACK + "{\"status\":")
                && lastUrl(webView).contains("\"funcName\":\"" + funcName + "\""));
        String url = lastUrl(webView);
        return JsonParser.parseString(url.substring(CALLBACK.length(), url.length() - 2)).getAsJsonObject();
    }
}
