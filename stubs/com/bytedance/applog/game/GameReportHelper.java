// Stand-in for the Toutiao analytics service's game events: logs each event under the tag "AppLog".
package com.bytedance.applog.game;

import android.util.Log;

public class GameReportHelper {

    public static void onEventRegister(String method, boolean isSuccess) {
        Log.i("AppLog", "onEventRegister " + method + " " + isSuccess);
    }
}
