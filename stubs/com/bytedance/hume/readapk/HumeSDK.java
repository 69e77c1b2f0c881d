// Stand-in for HumeSDK, which reads the ad channel data that ad packaging writes into the APK.
// Nothing is written into a package here: the data is empty unless a run gives it as the system
// properties hume.channel and hume.extra.
package com.bytedance.hume.readapk;

import android.content.Context;

public class HumeSDK {

    public static String getChannel(Context context) {
        return System.getProperty("hume.channel", "");
    }

    public static String getExtra(Context context) {
        return System.getProperty("hume.extra", "");
    }
}
