/*
 * Prepares the X5 (TBS) web kernel at startup. init applies loader options, allows the kernel
 * download over mobile data and sets a minimum core version. It then installs a listener that only
 * logs download and install progress and starts preloading the environment with the caller's
 * PreInitCallback. getCrashInfo returns the extra crash message the X5 WebView records for a
 * context.
 */
package com.valrovan.h5frame.util;

import android.content.Context;
import android.util.Log;

import com.tencent.smtt.sdk.QbSdk;
import com.tencent.smtt.sdk.TbsListener;
import com.tencent.smtt.sdk.WebView;

import java.util.HashMap;

/**
 * Tencent X5WebView 初始化工具类
 */
public class X5Util {

    private final static String TAG = X5Util.class.getSimpleName();

    /**
     * 初始化x5 WebView
     */
    public static void init(Context pApplication, QbSdk.PreInitCallback pCallback) {
        // x5内核初始化接口
        HashMap<String, Object> map = new HashMap<>();
        map.put("use_speedy_classloader", Boolean.TRUE);
        map.put("use_dexloader_service", Boolean.TRUE);
        QbSdk.initTbsSettings(map);

        //非wifi条件下也允许下载内核
        QbSdk.setDownloadWithoutWifi(true);

        // 设置最小内核的版本号
        QbSdk.setCoreMinVersion(46110);

        // The listener only logs, so the caller learns that the kernel is ready through pCallback
        // instead.
        QbSdk.setTbsListener(new TbsListener() {
            @Override
            public void onDownloadFinish(int i) {
                Log.i(TAG, "onDownloadFinished: " + i);
                // 下载完成
            }

            @Override
            public void onInstallFinish(int i) {
                Log.i(TAG, "onInstallFinished: " + i);
                // 安装完成
            }

            @Override
            public void onDownloadProgress(int i) {
                Log.i(TAG, "Core Downloading: " + i);
            }
        });
        // 预加载x5内核
        QbSdk.initX5Environment(pApplication.getApplicationContext(), pCallback);
    }

    /**
     * 获取X5WebView的crash信息
     */
    public static String getCrashInfo(Context pContext) {
        return WebView.getCrashExtraMessage(pContext);
    }

}
