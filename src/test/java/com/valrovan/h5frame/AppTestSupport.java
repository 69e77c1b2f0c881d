package com.valrovan.h5frame;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.webkit.WebView;

import com.valrovan.fusionserver.FusionServer;
import com.valrovan.h5frame.logic.SdkApiAdapter;
import com.valrovan.h5frame.reactive.RxUtil;
import com.valrovan.official.open.Api;
import com.valrovan.sdk.open.ValroVanSdk;

import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

/**
 * Starts the fusion server stand-in, runs the main looper until a condition holds, and drops the
 * process-wide singletons that one app run keeps, so that each test is a new start of the app.
 */
public class AppTestSupport {

    public static void newAppRun() throws Exception {
        FusionServer.start(RuntimeEnvironment.getApplication());
        for (Class<?> singleton : new Class<?>[]{SdkApiAdapter.class, ValroVanSdk.class, RxUtil.class, Api.class}) {
            Field field = singleton.getDeclaredField("sInstance");
            field.setAccessible(true);
            field.set(null, null);
        }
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
}
