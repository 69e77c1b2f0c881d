/*
 * Exposes SDK operations to a web game page and relays SDK results back to it. A single shared
 * adapter wraps the SDK handle and the current activity. Methods marked as JavaScript interfaces
 * either forward straight to the SDK or first build JSON event payloads, while the nested callback
 * classes post results back through CallJsHandler. The host activity is expected to call onCreate,
 * which registers the compat listener, and then init, whose success hands the game URL to the
 * caller and requests the record details. The compat listener stores those details and the video
 * result, and the login callback reads the stored record. The lifecycle methods pass activity
 * events through to the SDK unchanged.
 */
package com.valrovan.h5frame.logic;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import com.valrovan.h5frame.reactive.annotation.ValroVanJavascriptCallback;
import com.valrovan.h5frame.reactive.annotation.ValroVanJavascriptInterface;
import com.valrovan.h5frame.util.UrlParser;
import com.valrovan.sdk.open.CallbackHandler;
import com.valrovan.sdk.open.ValroVanSdk;
import com.valrovan.sdk.vo.AppInfo;
import com.valrovan.sdk.vo.GameRoleBean;
import com.valrovan.sdk.vo.PayResult;

import java.io.InputStream;
import java.util.Properties;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p>Description: SDK 方法调用适配器，通过该类调用SDK的公共方法</p>
 */
public class SdkApiAdapter {

    /**
     * Log tag for the page's console output and for the compat listener's video logs.
     */
    private static final String TAG = SdkApiAdapter.class.getSimpleName();
    /**
     * Created on the first getInstance call and read directly by the static GameOnUserListener, so
     * getInstance must have run before a login result arrives.
     */
    private static SdkApiAdapter sInstance;
    /**
     * Obtained once, in the constructor, from the first activity passed in; later getInstance
     * calls replace only mActivity, not this handle.
     */
    private ValroVanSdk mValroVanSdk;
    /**
     * The current activity, passed to every SDK call here and used for UI-thread posting and for
     * reading assets in init.
     */
    private Activity mActivity;
    private String mRecordNumber; // ICP备案文件编号
    private String mRecordNumberUrl; // ICP备案文件编号链接地址
    /**
     * Set by showCsjVideo and read when a showVideo reply arrives; a later showCsjVideo call
     * overwrites it, so only the most recent listener is notified.
     */
    private OpenCsjVideoListener mOpenCsjVideoListener;

    /**
     * Lazily creates the single adapter, so the SDK handle stays tied to the first activity while
     * mActivity follows whichever activity called last.
     */
    public static SdkApiAdapter getInstance(Activity activity) {
        if (null == sInstance) {
            sInstance = new SdkApiAdapter(activity);
        }
        // A recreated activity takes the place of the destroyed one, so SDK calls use the live activity.
        sInstance.mActivity = activity;
        return sInstance;
    }

    /**
     * While no getRecord reply has been stored, this returns an empty string rather than null, so
     * the login callback can pass it straight on.
     */
    public String getRecordNumber() {
        return mRecordNumber == null ? "" : mRecordNumber;
    }

    public String getRecordNumberUrl() {
        return mRecordNumberUrl == null ? "" : mRecordNumberUrl;
    }

    private SdkApiAdapter(Activity activity) {
        mValroVanSdk = ValroVanSdk.getInstance(activity);
        mActivity = activity;
    }

    /**
     * 用户登录
     *
     * @param userListener 登录回调
     */
    @ValroVanJavascriptInterface
    public void doLogin(CallbackHandler.OnUserListener userListener) {
        // The listener is registered before login starts, so it is already in place when the login
        // flow reports back.
        CallbackHandler.setOnUserListener(userListener);
        mValroVanSdk.valroVanLogin(mActivity);
    }

    /**
     * 打开浏览器
     *
     * @param url 链接地址
     */
    @ValroVanJavascriptInterface
    public void openBrowser(final String url) {
        // The intent is started on the main thread, whatever thread the call came from. The catch
        // covers a URL that no installed app can open, so a bad link is only logged.
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                try {
                    mActivity.startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 支付
     *
     * @param uid          用户ID
     * @param serverId     服务器ID
     * @param payAmount    充值金额
     * @param productId    商品ID
     * @param notifyUrl    支付回调URL
     * @param serverName   服务器名称
     * @param payType      支付方式
     * @param onChargeLstr 支付回调
     */
    @ValroVanJavascriptInterface
    public void doPay(String uid, String serverId, String payAmount, String productId, String notifyUrl, String serverName,
                      String payType, CallbackHandler.OnChargeListener onChargeLstr) {
        // payAmount arrives as text and is parsed to a long; an empty or non-numeric value throws
        // NumberFormatException here, and no charge is started. The literal true and the trailing
        // empty string fill SDK parameters that this bridge does not expose.
        mValroVanSdk.valroVanCharge(mActivity, uid, serverId, Long.parseLong(payAmount), productId, notifyUrl, serverName, true, payType, "", onChargeLstr);
    }

    /**
     * 支付
     *
     * @param uid          用户ID
     * @param serverId     服务器ID
     * @param payAmount    充值金额
     * @param productId    商品ID
     * @param notifyUrl    支付回调URL
     * @param serverName   服务器名称
     * @param appFlag      渠道标识
     * @param payType      支付方式
     * @param onChargeLstr 支付回调
     */
    @ValroVanJavascriptInterface
    public void doPayByFlag(String uid, String serverId, String payAmount, String productId, String notifyUrl, String serverName,
                            String appFlag, String payType, CallbackHandler.OnChargeListener onChargeLstr) {
        // Works like doPay, but uses the SDK overload that also takes appFlag, placed just before
        // the trailing empty string; the same parsing rule applies to payAmount.
        mValroVanSdk.valroVanCharge(mActivity, uid, serverId, Long.parseLong(payAmount), productId, notifyUrl, serverName, true, payType, appFlag, "", onChargeLstr);
    }

    /**
     * 上报事件
     *
     * @param eventJson 事件内容
     */
    @ValroVanJavascriptInterface
    public void reportEvent(String eventJson) {
        // eventJson is passed through untouched as the argument for the SDK method name
        // reportEvent.
        mValroVanSdk.valroVanInvokeMethod(mActivity, "reportEvent", eventJson);
    }

    /**
     * 播放视频，结果通过监听回调
     *
     * @param openCsjVideoListener 监听
     */
    @ValroVanJavascriptInterface
    public void showCsjVideo(OpenCsjVideoListener openCsjVideoListener) {
        // The listener is kept rather than passed to the SDK, because the result comes back later
        // through the compat listener's showVideo branch; the null argument means no payload is
        // sent.
        mOpenCsjVideoListener = openCsjVideoListener;
        mValroVanSdk.valroVanInvokeMethod(mActivity, "showVideo", null);
    }

    /**
     * 上报角色数据
     *
     * @param type       类型，1.创建角色 2.角色升级 3.进入游戏
     * @param serverId   区服ID
     * @param serverName 区服名称
     * @param roleId     角色ID
     * @param roleName   角色名称
     * @param level      角色等级
     * @param vip        vip等级
     * @param power      战力
     */
    @ValroVanJavascriptInterface
    public void setRoleData(String type, String serverId, String serverName, String roleId, String roleName, String level, String vip, String power) {
        // The bean carries every field except power, which goes only into the event JSON built
        // below.
        GameRoleBean gameRoleBean = new GameRoleBean();
        gameRoleBean.setType(type);
        gameRoleBean.setServer_id(serverId);
        gameRoleBean.setServer_name(serverName);
        gameRoleBean.setRoleid(roleId);
        gameRoleBean.setRolename(roleName);
        gameRoleBean.setLevel(level);
        gameRoleBean.setVip(vip);
        mValroVanSdk.setRoleData(mActivity, gameRoleBean);
        JSONObject jsonObject = new JSONObject();
        try {
            // type selects the event name: "1" gives create_role, "2" gives level_up and "3" gives
            // enter_game. Any other value leaves out the event key, but the payload is still sent
            // with only data. A null type throws NullPointerException here, after setRoleData has
            // gone out and before clientEvent is sent.
            if (type.equals("1")) {
                jsonObject.put("event", "create_role");
            } else if (type.equals("2")) {
                jsonObject.put("event", "level_up");
            } else if (type.equals("3")) {
                jsonObject.put("event", "enter_game");
            }
            JSONObject dataObject = new JSONObject();
            dataObject.put("role_id", roleId);
            dataObject.put("role_name", roleName);
            dataObject.put("server_id", serverId);
            dataObject.put("server_name", serverName);
            dataObject.put("level", level);
            dataObject.put("power", power);
            // Here the role data is wrapped in a one-element array, whereas nirvana and mainTask
            // put the object under data directly, so the clientEvent payloads differ in shape.
            JSONArray jsonArray = new JSONArray();
            jsonArray.put(dataObject);
            jsonObject.put("data", jsonArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        mValroVanSdk.valroVanInvokeMethod(mActivity, "clientEvent", jsonObject.toString());
    }

    /**
     * 发送游戏分区id
     *
     * @param zoneid 游戏分区id
     */
    @ValroVanJavascriptInterface
    public void sendGameZoneId(String zoneid) {
        // Sends {"game_zone_id": zoneid}; with a null zoneid, JSONObject.put removes the key and
        // the SDK receives {}.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("game_zone_id", zoneid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        mValroVanSdk.valroVanInvokeMethod(mActivity, "sendGameZoneId", jsonObject.toString());
    }

    /**
     * 进入游戏时调用
     */
    @ValroVanJavascriptInterface
    public void enterGame() {
        // Methods with no arguments pass an empty string as payload, unlike showVideo and
        // getRecord, which pass null.
        mValroVanSdk.valroVanInvokeMethod(mActivity, "enterGame", "");
    }

    /**
     * 调用渠道后台方法
     */
    @ValroVanJavascriptInterface
    public void cert() {
        // The bridge name cert maps to the SDK method name gameCert, so the JavaScript name and
        // the SDK name differ here.
        mValroVanSdk.valroVanInvokeMethod(mActivity, "gameCert", "");
    }

    /**
     * 关闭区服选择页面时调用此方法
     */
    @ValroVanJavascriptInterface
    public void finishServer() {
        mValroVanSdk.valroVanInvokeMethod(mActivity, "finishServer", "");
    }

    /**
     * 打开区服选择页面
     */
    @ValroVanJavascriptInterface
    public void selectServer() {
        mValroVanSdk.valroVanInvokeMethod(mActivity, "selectServer", "");
    }

    /**
     * 游戏初始化
     */
    @ValroVanJavascriptInterface
    public void initialize() {
        mValroVanSdk.valroVanInvokeMethod(mActivity, "initialize", "");
    }

    /**
     * 打开sdk内的创建角色页面
     */
    @ValroVanJavascriptInterface
    public void createPage() {
        // createPage on the bridge maps to the SDK key roleCeatePage, passed exactly as written.
        mValroVanSdk.valroVanInvokeMethod(mActivity, "roleCeatePage", "");
    }

    /**
     * 游戏转生时上报
     *
     * @param roleId     角色ID
     * @param roleName   角色名称
     * @param serverId   分区ID
     * @param serverName 分区名称
     * @param level      角色等级
     * @param power      战力
     * @param progress   转生数
     */
    @ValroVanJavascriptInterface
    public void nirvana(String roleId, String roleName, String serverId, String serverName, String level, String power, String progress) {
        JSONObject jsonObject = new JSONObject();
        try {
            // Builds {"event":"nirvana","data":{role fields, level, power, progress}}, with every
            // value kept as the string received.
            jsonObject.put("event", "nirvana");
            JSONObject dataObject = new JSONObject();
            dataObject.put("role_id", roleId);
            dataObject.put("role_name", roleName);
            dataObject.put("server_id", serverId);
            dataObject.put("server_name", serverName);
            dataObject.put("level", level);
            dataObject.put("power", power);
            dataObject.put("progress", progress);
            jsonObject.put("data", dataObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        mValroVanSdk.valroVanInvokeMethod(mActivity, "clientEvent", jsonObject.toString());
    }

    /**
     * 上报主线剧情进度
     *
     * @param roleId     角色ID
     * @param roleName   角色名称
     * @param serverId   分区ID
     * @param serverName 分区名称
     * @param level      角色等级
     * @param power      战力
     * @param mainTask   主线剧情的最后一关
     */
    @ValroVanJavascriptInterface
    public void mainTask(String roleId, String roleName, String serverId, String serverName, String level, String power, String mainTask) {
        JSONObject jsonObject = new JSONObject();
        try {
            // Same shape as nirvana, with main_task in place of progress inside data.
            jsonObject.put("event", "main_task");
            JSONObject dataObject = new JSONObject();
            dataObject.put("role_id", roleId);
            dataObject.put("role_name", roleName);
            dataObject.put("server_id", serverId);
            dataObject.put("server_name", serverName);
            dataObject.put("level", level);
            dataObject.put("power", power);
            dataObject.put("main_task", mainTask);
            jsonObject.put("data", dataObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        mValroVanSdk.valroVanInvokeMethod(mActivity, "clientEvent", jsonObject.toString());
    }

    /**
     * 用户登出
     */
    @ValroVanJavascriptInterface
    public void logout() {
        mValroVanSdk.valroVanLogout(mActivity);
    }

    /**
     * WebView console输出
     *
     * @param log WebView console输出
     */
    @ValroVanJavascriptInterface
    public void console(String log) {
        // Only logs the page's console text at debug level; nothing reaches the SDK.
        Log.d(TAG, "console:" + log);
    }

    /**
     * 初始化乐牛sdk
     */
    public void init(final GameInitListener initListener) {
        // Both asset files load into one Properties object, so a key present in both takes its
        // value from ln_version.properties, which is loaded second. A missing first file also
        // skips the second; the exception is logged and absent keys fall back to empty strings.
        Properties properties = new Properties();
        try {
            InputStream in = mActivity.getAssets().open("channel.properties");
            properties.load(in);
            in.close();
            InputStream in1 = mActivity.getAssets().open("ln_version.properties");
            properties.load(in1);
            in1.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        String lnappid = properties.getProperty("ln_appid", "");
        String lnappkey = properties.getProperty("ln_appkey", "");
        AppInfo appInfo = new AppInfo();
        appInfo.setAppId(lnappid);
        appInfo.setAppSeceret(lnappkey);
        mValroVanSdk.valroVanInit(mActivity, appInfo, new CallbackHandler.OnInitListener() {
            @Override
            public void onSuccess() {
                if (initListener != null) {
                    // The caller is told of success before the record request goes out, so the
                    // game may start loading while the record fields are still empty.
                    initListener.onSuccess(UrlParser.parse(mActivity));
                }
                // Requested only after a successful init. The reply is not returned here; the
                // getRecord branch of the compat listener handles it and fills mRecordNumber and
                // mRecordNumberUrl.
                mValroVanSdk.valroVanInvokeMethod(mActivity, "getRecord", null);
            }

            @Override
            public void onFailure(int statusCode, String errorMsg) {
                // A null initListener means failures are silently dropped; statusCode and errorMsg
                // are never passed on.
                if (initListener != null) {
                    initListener.onFailed();
                }
            }
        });
    }

    public void onCreate() {
        // Runs the SDK's own onCreate first, then registers the listener that receives replies as
        // JSON carrying methodName and a data object.
        mValroVanSdk.onCreate(mActivity);
        CallbackHandler.setCompatListener(new CallbackHandler.ValroVanCompatListener() {
            @Override
            public Object callback(String json) {
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    String methodName = jsonObject.getString("methodName");
                    // getString throws if either record key is missing; the fields are assigned
                    // only after both reads succeed, so the catch below leaves the earlier values
                    // in place.
                    if (methodName.equals("getRecord")) {
                        JSONObject dataObject = jsonObject.getJSONObject("data");
                        String recordNumber = dataObject.getString("record_number");
                        String recordNumberUrl = dataObject.getString("record_number_url");
                        mRecordNumber = recordNumber;
                        mRecordNumberUrl = recordNumberUrl;
                    }
                    if (methodName.equals("showVideo")) {
                        JSONObject dataObject = jsonObject.getJSONObject("data");
                        // getBoolean also accepts the strings "true" and "false"; a missing key
                        // throws, and the video listener is then not called.
                        final boolean isRewardValid = dataObject.getBoolean("isRewardValid");
                        Log.d(TAG, "setCompatListener.showCsjVideo:isRewardValid" + isRewardValid);
                        if (mOpenCsjVideoListener != null) {
                            Log.d(TAG, "mOpenCsjVideoListener.callback");
                            // The listener is invoked on the UI thread rather than on the thread
                            // that delivered the reply.
                            mActivity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    mOpenCsjVideoListener.callback(isRewardValid);
                                }
                            });

                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Returns null for every method name, so replies are consumed but never answered.
                return null;
            }
        });
    }

    /**
     * Each lifecycle method forwards to the SDK with no logic of its own; the host activity must
     * call it from the matching callback for the SDK to see that event.
     */
    public void onResume() {
        mValroVanSdk.onResume(mActivity);
    }

    public void onStart() {
        mValroVanSdk.onStart(mActivity);
    }

    public void onRestart() {
        mValroVanSdk.onRestart(mActivity);
    }

    public void onPause() {
        mValroVanSdk.onPause(mActivity);
    }

    public void onStop() {
        mValroVanSdk.onStop(mActivity);
    }

    public void onDestroy() {
        mValroVanSdk.onDestroy(mActivity);
    }

    /**
     * This and the calls below pass only the event data, without mActivity.
     */
    public void onNewIntent(Intent intent) {
        mValroVanSdk.onNewIntent(intent);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        mValroVanSdk.onActivityResult(requestCode, resultCode, data);
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        mValroVanSdk.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    public void onSaveInstanceState(Bundle outState) {
        mValroVanSdk.onSaveInstanceState(outState);
    }

    public void onConfigurationChanged(Configuration newConfig) {
        mValroVanSdk.onConfigurationChanged(newConfig);
    }

    /**
     * Game端登录监听定义
     */
    @ValroVanJavascriptCallback
    public static class GameOnUserListener extends CallJsHandler implements CallbackHandler.OnUserListener {

        @Override
        public void onLoginSuccess(String userId, String token, String sessionId) {
            // Success posts nine values in a fixed order: code 0, the three login values, two
            // empty strings, "0", and then the stored record number and URL. Those last two are
            // empty if no getRecord reply has been stored yet.
            postCallback(0, userId, token, sessionId, "", "", "0", sInstance.getRecordNumber(), sInstance.getRecordNumberUrl());
        }

        @Override
        public void onLoginFailure(int statusCode, String errorMsg) {
            // Failure posts only the status code and message, two values against the nine sent on
            // success.
            postCallback(statusCode, errorMsg);
        }

        @Override
        public void onLogout() {
            // Logout posts the string "logout" first, so its first value is a string, unlike the
            // numeric code that the login results start with.
            postCallback("logout", 0);
        }
    }

    /**
     * Game端充值监听定义
     */
    @ValroVanJavascriptCallback
    public static class GameOnChargeListener extends CallJsHandler implements CallbackHandler.OnChargeListener {

        @Override
        public void onSuccess(PayResult result) {
            // The PayResult is not forwarded; the page learns of success only through code 0.
            postCallback(0);
        }

        @Override
        public void onFailure(int errorCode, String errorMsg) {
            postCallback(errorCode, errorMsg);
        }
    }

    /**
     * 游戏初始化监听方法定义
     */
    public interface GameInitListener {
        /**
         * 游戏初始化成功
         */
        void onSuccess(String gameUrl);

        /**
         * 游戏初始化失败
         */
        void onFailed();
    }

    /**
     * Receives the video result from the compat listener on the UI thread.
     */
    @ValroVanJavascriptCallback
    public static class OpenCsjVideoListener extends CallJsHandler {

        public void callback(boolean isRewardValid) {
            // Posts code 0 followed by isRewardValid turned into the text "true" or "false".
            postCallback(0, isRewardValid + "");
        }
    }


}
