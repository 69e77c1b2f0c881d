// Stand-in for the CSJ ad service: init succeeds for a non-empty app id; start then reports success
// and the SDK is ready.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdSdk {

    private static boolean sInit;
    private static boolean sReady;

    public interface Callback {
        void success();

        void fail(int code, String msg);
    }

    public static boolean init(Context context, TTAdConfig config) {
        sInit = config.getAppId() != null && !config.getAppId().isEmpty();
        return sInit;
    }

    public static void start(Callback callback) {
        if (sInit) {
            sReady = true;
            callback.success();
        } else {
            callback.fail(4000, "TTAdSdk not init");
        }
    }

    public static boolean isSdkReady() {
        return sReady;
    }

    public static TTAdManager getAdManager() {
        return new TTAdManager();
    }
}
