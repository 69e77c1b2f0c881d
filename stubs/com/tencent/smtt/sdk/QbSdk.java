// Stand-in for Tencent's X5 browser core SDK (QbSdk). There is no X5 core on this host:
// initX5Environment reports on the main thread that the view init finished without X5,
// then that core init finished, so the app goes on with the system web view inside
// com.tencent.smtt.sdk.WebView.
package com.tencent.smtt.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.Map;

public class QbSdk {

    private static final String TAG = "QbSdk";

    public interface PreInitCallback {
        void onCoreInitFinished();

        void onViewInitFinished(boolean isX5);
    }

    public static void initTbsSettings(Map<String, Object> settings) {
        Log.d(TAG, "initTbsSettings " + settings);
    }

    public static void setDownloadWithoutWifi(boolean allow) {
        Log.d(TAG, "setDownloadWithoutWifi " + allow);
    }

    public static void setCoreMinVersion(int version) {
        Log.d(TAG, "setCoreMinVersion " + version);
    }

    public static void setTbsListener(TbsListener listener) {
        Log.d(TAG, "setTbsListener");
    }

    public static void initX5Environment(Context context, final PreInitCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onViewInitFinished(false);
                callback.onCoreInitFinished();
            }
        });
    }

    public static boolean getX5CoreLoadHelp(Context context) {
        return false;
    }
}
