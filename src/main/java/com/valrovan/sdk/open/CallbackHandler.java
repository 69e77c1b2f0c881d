/*
 * Static bridge from the SDK to the game. The game registers a user listener and a compat
 * listener, and SDK code calls the static notifiers, which do nothing while the matching listener
 * is unset. The nested interfaces define the init, charge, exit and compat callbacks that
 * ValroVanSdk passes to the platform.
 */
package com.valrovan.sdk.open;

import android.util.Log;

import com.valrovan.sdk.vo.PayResult;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 融合 SDK 回调游戏的监听
 */
public class CallbackHandler {

    private static final String TAG = CallbackHandler.class.getSimpleName();
    /**
     * One listener of each kind. Setting again replaces the earlier one, and null silences the
     * notifications.
     */
    private static OnUserListener sUserListener;
    private static ValroVanCompatListener sCompatListener;

    public static void setOnUserListener(OnUserListener listener) {
        sUserListener = listener;
    }

    public static void setCompatListener(ValroVanCompatListener listener) {
        sCompatListener = listener;
    }

    public static void onLoginSuccess(String userId, String token, String sessionId) {
        if (sUserListener != null) {
            sUserListener.onLoginSuccess(userId, token, sessionId);
        }
    }

    public static void onLoginFailure(int statusCode, String errorMsg) {
        if (sUserListener != null) {
            sUserListener.onLoginFailure(statusCode, errorMsg);
        }
    }

    /**
     * Reports through the listener's onLogout.
     */
    public static void onLogoutSuccess() {
        if (sUserListener != null) {
            sUserListener.onLogout();
        }
    }

    /**
     * 以 {"methodName":..., "data":...} 的形式回调兼容监听
     */
    public static Object compatCallback(String platform, String tag, String methodName, JSONObject data) {
        // Logged even when no compat listener is set.
        Log.d(TAG, platform + "/" + tag + " compatCallback:" + methodName);
        if (sCompatListener == null) {
            // Null also stands for "no listener", so callers cannot tell it from a listener that
            // returned null.
            return null;
        }
        JSONObject json = new JSONObject();
        try {
            json.put("methodName", methodName);
            // E.g. getRecord gives
            // {"methodName":"getRecord","data":{"record_number":...,"record_number_url":...}}. A
            // null data leaves the key out.
            json.put("data", data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The listener's return value goes back to the caller unchanged, e.g. out of
        // valroVanInvokeMethod.
        return sCompatListener.callback(json.toString());
    }

    public interface OnUserListener {
        void onLoginSuccess(String userId, String token, String sessionId);

        void onLoginFailure(int statusCode, String errorMsg);

        void onLogout();
    }

    public interface OnChargeListener {
        void onSuccess(PayResult result);

        void onFailure(int errorCode, String errorMsg);
    }

    public interface OnInitListener {
        void onSuccess();

        void onFailure(int statusCode, String errorMsg);
    }

    public interface OnExitListener {
        void onGameExit();

        void onChannelExit();
    }

    public interface ValroVanCompatListener {
        Object callback(String json);
    }
}
