/*
 * Base for a channel platform. Subclasses implement init, login, payment, lifecycle forwarding and
 * generic method calls, and ValroVanSdk forwards to them. doFusionSdkLogin turns a channel login
 * result into a fusion /login request: getLoginParam builds the body, three ad and channel fields
 * are added, and the reply becomes a LoginResponse. Each failure reaches both the game's user
 * listener and the given response through onFusionLoginFailure.
 */
package com.valrovan.sdk.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.valrovan.sdk.dto.LoginResponse;
import com.valrovan.sdk.exception.ValroVanFusionException;
import com.valrovan.sdk.open.CallbackHandler;
import com.valrovan.sdk.vo.GameRoleBean;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Properties;

/**
 * 渠道平台的基类，并负责融合服务器登录
 */
public abstract class ThridPartyPlatform {

    /**
     * Receives doFusionSdkLogin's values unchanged; a JSONException here stops the login with code
     * -1.
     */
    protected abstract JSONObject getLoginParam(String... values) throws JSONException;

    public abstract String getAdverExt();

    public abstract String channelExtData(Context context);

    public abstract String getChannelAdver();

    public abstract void init(Activity context, Properties props, CallbackHandler.OnInitListener initListener);

    public abstract void login(Activity context);

    public abstract void logout(Activity context);

    public abstract void exit(Activity activity, CallbackHandler.OnExitListener onExitListener);

    public abstract void setRoleData(Context context, GameRoleBean gameRoleBean);

    public abstract void onCreate(Activity context);

    public abstract void onStop(Activity context);

    public abstract void onDestroy(Activity context);

    public abstract void onResume(Activity context);

    public abstract void onPause(Activity context);

    public abstract void onStart(Activity context);

    public abstract void onRestart(Activity context);

    public abstract void onNewIntent(Intent intent);

    public abstract void onActivityResult(int requestCode, int resultCode, Intent data);

    public abstract void parseOrderAndPay(Context context, JsonObject orderInfoObject, CallbackHandler.OnChargeListener onChargeListener);

    /**
     * Handles valroVanInvokeMethod for every method name except getRecord.
     */
    public abstract Object invokeMethod(Activity activity, String methodName, String args);

    /**
     * 用渠道账号登录融合服务器
     *
     * @param notify 登录成功时是否通知游戏
     * @param values 渠道登录结果，由 getLoginParam 组装
     */
    protected void doFusionSdkLogin(Activity activity, final boolean notify, final IResponse<LoginResponse> response, String... values) {
        // onStart fires at once, before the request, even when building the params fails.
        response.onStart();
        JSONObject params;
        try {
            params = getLoginParam(values);
            // These are put after getLoginParam, so they replace any same-named keys it set. A
            // null value removes the key, as JSONObject.put does.
            params.put("adver_ext", getAdverExt());
            params.put("channel_adver", getChannelAdver());
            params.put("channel_ext_data", channelExtData(activity));
        } catch (JSONException e) {
            onFusionLoginFailure(response, new ValroVanFusionException(-1, e.getMessage()));
            return;
        }
        FusionSdkContext.request("/login", params, new IResponse<JsonObject>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onComplete(JsonObject answer) {
                // The whole reply is mapped, but only its data field is read.
                LoginResponse loginResponse = new Gson().fromJson(answer, LoginResponse.class);
                // With notify false the caller still gets the LoginResponse, but the game's user
                // listener hears nothing of the success.
                if (notify) {
                    CallbackHandler.onLoginSuccess(loginResponse.data.getUid(), loginResponse.data.getToken(), loginResponse.data.getSession_id());
                }
                response.onComplete(loginResponse);
            }

            @Override
            public void onError(ValroVanFusionException e) {
                onFusionLoginFailure(response, e);
            }
        });
    }

    /**
     * The game listener is told before the caller's response, both for parameter errors and for
     * server or network failures.
     */
    private void onFusionLoginFailure(IResponse<LoginResponse> response, ValroVanFusionException e) {
        CallbackHandler.onLoginFailure(e.getCode(), e.getMessage());
        response.onError(e);
    }
}
