// Stand-in for the Toutiao analytics service (AppLog): logs what it is given under the tag "AppLog",
// so a run can see the config, the user id and the events.
package com.bytedance.applog;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

public class AppLog {

    private static final String TAG = "AppLog";

    public static void init(Context context, InitConfig config, Activity activity) {
        Log.i(TAG, "init " + config);
    }

    public static void setEncryptAndCompress(boolean enable) {
        Log.i(TAG, "setEncryptAndCompress " + enable);
    }

    public static void setUserUniqueID(String id) {
        Log.i(TAG, "setUserUniqueID " + id);
    }
}
