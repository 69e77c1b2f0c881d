/*
 * Entry point for the game. valroVanInit reads the two asset property files, fills
 * FusionSdkContext and the repackage flag, calls /init, and only on success initializes the
 * channel platform. Login, logout, exit, role data, method calls and lifecycle events go to one
 * TouTiaoLogPlatform instance, except getRecord, answered from the /init data. Charging first
 * places an order at /order, then hands the order to the platform to pay. Any call that reaches
 * the server needs valroVanInit to have set host and appId first.
 */
package com.valrovan.sdk.open;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.valrovan.sdk.agent.SdkAgent;
import com.valrovan.sdk.common.FusionSdkContext;
import com.valrovan.sdk.common.IResponse;
import com.valrovan.sdk.common.ThridPartyPlatform;
import com.valrovan.sdk.exception.ValroVanFusionException;
import com.valrovan.sdk.platform.TouTiaoLogPlatform;
import com.valrovan.sdk.vo.AppInfo;
import com.valrovan.sdk.vo.GameRoleBean;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.InputStream;
import java.util.Properties;

/**
 * 融合 SDK 对游戏开放的入口，调用交给渠道平台
 */
public class ValroVanSdk {

    private static final String TAG = ValroVanSdk.class.getSimpleName();
    private static ValroVanSdk sInstance;
    /**
     * Fixed at construction; every forwarded call goes to this one instance.
     */
    private final ThridPartyPlatform mPlatform = new TouTiaoLogPlatform();
    /**
     * The last role given to setRoleData. Its name and level are added to later orders; it is null
     * until then.
     */
    private GameRoleBean mGameRoleBean;

    /**
     * The first call creates the instance, and every later call returns that same one.
     */
    public static synchronized ValroVanSdk getInstance(Activity activity) {
        if (sInstance == null) {
            sInstance = new ValroVanSdk();
        }
        return sInstance;
    }

    /**
     * 读取融合配置，向融合服务器初始化应用，成功后初始化渠道平台
     */
    public void valroVanInit(final Activity activity, AppInfo appInfo, final CallbackHandler.OnInitListener listener) {
        final Properties properties = new Properties();
        try {
            // 与游戏配置一致：ln_version.properties 后读，覆盖 channel.properties 中的同名项
            InputStream in = activity.getAssets().open("channel.properties");
            properties.load(in);
            in.close();
            InputStream in1 = activity.getAssets().open("ln_version.properties");
            properties.load(in1);
            in1.close();
        } catch (Exception e) {
            // A load failure keeps whatever was read so far. Missing keys then fall to the
            // defaults below, e.g. host "" and language "cn".
            e.printStackTrace();
        }
        FusionSdkContext.appId = appInfo.getAppId();
        FusionSdkContext.host = properties.getProperty("ln_fusion_host", "");
        FusionSdkContext.language = properties.getProperty("ln_language", "cn");
        // parseBoolean is true only for "true" in any case, so an absent key or any other text
        // means false.
        FusionSdkContext.isNotAutoLogin = Boolean.parseBoolean(properties.getProperty("ln_not_auto_login"));
        SdkAgent.setRepackage(Boolean.parseBoolean(properties.getProperty("ln_repackage")));
        // The /init body carries only the app_id that request adds.
        FusionSdkContext.request("/init", new JSONObject(), new IResponse<JsonObject>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onComplete(JsonObject answer) {
                // Stored before the platform init so that the platform and getRecord can read it.
                FusionSdkContext.initResult = new Gson().fromJson(answer.get("data"), FusionSdkContext.InitResult.class);
                // No success callback is made here; the listener is handed to the platform's init
                // instead.
                mPlatform.init(activity, properties, listener);
            }

            @Override
            public void onError(ValroVanFusionException e) {
                Log.e(TAG, "init failed: " + e.getCode() + " " + e.getMessage());
                // On a server or network failure the game gets the code and message, and the
                // platform is never initialized.
                listener.onFailure(e.getCode(), e.getMessage());
            }
        });
    }

    public void valroVanLogin(Activity activity) {
        mPlatform.login(activity);
    }

    public void valroVanLogout(Activity activity) {
        mPlatform.logout(activity);
    }

    public void valroVanExit(Activity activity, CallbackHandler.OnExitListener listener) {
        mPlatform.exit(activity, listener);
    }

    public void setRoleData(Activity activity, GameRoleBean gameRoleBean) {
        mGameRoleBean = gameRoleBean;
        mPlatform.setRoleData(activity, gameRoleBean);
    }

    /**
     * getRecord 由融合 SDK 以初始化应答中的备案信息回调，其余交给渠道平台
     */
    public Object valroVanInvokeMethod(Activity activity, String methodName, String args) {
        Log.d(TAG, "invokeMethod:" + methodName + " " + args);
        // getRecord reads initResult, so it needs a successful init first; args do not affect it.
        if ("getRecord".equals(methodName)) {
            JSONObject data = new JSONObject();
            try {
                data.put("record_number", FusionSdkContext.initResult.getRecord_number());
                data.put("record_number_url", FusionSdkContext.initResult.getRecord_number_url());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Returns whatever the compat listener returns, or null if none is set.
            return CallbackHandler.compatCallback("fusion", TAG, methodName, data);
        }
        return mPlatform.invokeMethod(activity, methodName, args);
    }

    public void valroVanCharge(Activity activity, String uid, String serverId, long amount, String productId, String notifyUrl,
                               String serverName, boolean isFixed, String payType, String ext, CallbackHandler.OnChargeListener listener) {
        // This overload sends an empty app_flag.
        valroVanCharge(activity, uid, serverId, amount, productId, notifyUrl, serverName, isFixed, payType, "", ext, listener);
    }

    /**
     * 向融合服务器下单，再由渠道平台支付
     */
    public void valroVanCharge(final Activity activity, String uid, String serverId, long amount, String productId, String notifyUrl,
                               String serverName, boolean isFixed, String payType, String appFlag, String ext,
                               final CallbackHandler.OnChargeListener listener) {
        JSONObject params = new JSONObject();
        try {
            params.put("uid", uid);
            params.put("server_id", serverId);
            params.put("server_name", serverName);
            params.put("amount", amount);
            params.put("product_id", productId);
            params.put("notify_url", notifyUrl);
            params.put("pay_type", payType);
            params.put("app_flag", appFlag);
            params.put("ext", ext);
            params.put("is_fixed", isFixed);
            // Role fields are added only after setRoleData has been called; without it the order
            // carries none.
            if (mGameRoleBean != null) {
                params.put("role_name", mGameRoleBean.getRolename());
                params.put("role_level", mGameRoleBean.getLevel());
            }
        } catch (JSONException e) {
            // A JSONException leaves params partly filled, and the order is still sent.
            e.printStackTrace();
        }
        FusionSdkContext.request("/order", params, new IResponse<JsonObject>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onComplete(JsonObject answer) {
                // Only the reply's data object goes to the platform, together with the game's
                // listener.
                mPlatform.parseOrderAndPay(activity, answer.getAsJsonObject("data"), listener);
            }

            @Override
            public void onError(ValroVanFusionException e) {
                // Order failures go straight to the listener with the server's code, or -1 for
                // local failures, and the platform is never asked to pay.
                listener.onFailure(e.getCode(), e.getMessage());
            }
        });
    }

    public void onCreate(Activity activity) {
        mPlatform.onCreate(activity);
    }

    public void onResume(Activity activity) {
        mPlatform.onResume(activity);
    }

    public void onStart(Activity activity) {
        mPlatform.onStart(activity);
    }

    public void onRestart(Activity activity) {
        mPlatform.onRestart(activity);
    }

    public void onPause(Activity activity) {
        mPlatform.onPause(activity);
    }

    public void onStop(Activity activity) {
        mPlatform.onStop(activity);
    }

    public void onDestroy(Activity activity) {
        mPlatform.onDestroy(activity);
    }

    public void onNewIntent(Intent intent) {
        mPlatform.onNewIntent(intent);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        mPlatform.onActivityResult(requestCode, resultCode, data);
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    public void onConfigurationChanged(Configuration newConfig) {
    }
}
