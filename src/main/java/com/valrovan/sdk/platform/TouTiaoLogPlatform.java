/*
 * Adapts the fusion platform's calls to the official Api and adds AppLog analytics and TTAdSdk
 * reward-video ads. init creates mApi, fills an AppInfo and registers the init and user callbacks.
 * Most later calls (login, logout, role data, payment, lifecycle hooks) are forwarded to mApi only
 * after that and do nothing before it. onCreate starts AppLog from manifest meta-data and, when
 * both ad ids are found in bundled properties, initializes and starts TTAdSdk, whose success
 * callback fills ttAdManager, ttAdNative and adSlot. invokeMethod("showVideo") relies on those
 * fields to load and show a reward video, and it reports the reward result through
 * CallbackHandler.compatCallback.
 */
package com.valrovan.sdk.platform;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;

import com.bytedance.applog.AppLog;
import com.bytedance.applog.InitConfig;
import com.bytedance.applog.game.GameReportHelper;
import com.bytedance.hume.readapk.HumeSDK;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.google.gson.JsonObject;
import com.valrovan.csjsdk_lib.RewardBundleModel;
import com.valrovan.official.common.ValroVanContext;
import com.valrovan.official.open.Api;
import com.valrovan.official.open.CallbackHelper;
import com.valrovan.official.vo.AppInfo;
import com.valrovan.official.vo.PayResult;
import com.valrovan.sdk.agent.SdkAgent;
import com.valrovan.sdk.common.FusionSdkContext;
import com.valrovan.sdk.common.IResponse;
import com.valrovan.sdk.common.ThridPartyPlatform;
import com.valrovan.sdk.dto.LoginResponse;
import com.valrovan.sdk.exception.ValroVanFusionException;
import com.valrovan.sdk.open.CallbackHandler;
import com.valrovan.official.util.AndroidUtil;
import com.valrovan.sdk.vo.GameRoleBean;

import java.io.InputStream;
import java.util.Properties;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 头条
 */

public class TouTiaoLogPlatform extends ThridPartyPlatform {

    private static final String TAG = TouTiaoLogPlatform.class.getSimpleName();
    /**
     * Stays null until init runs; nearly every forwarding method checks it first, so calls made
     * before init are silently dropped.
     */
    private Api mApi;
    private AppInfo appInfo;
    /**
     * Set only when init succeeds and a listener was supplied; onResume and onPause forward only
     * while it is true.
     */
    private boolean isInit;
    /**
     * Written by the TTAdSdk.start callbacks in onCreate; invokeMethod checks TTAdSdk.isSdkReady()
     * instead of this flag.
     */
    private boolean isTTDone; // 头条视频广告sdk是否加载成功
    private boolean isCsjInit; // 穿山甲sdk是否初始化
    private AdSlot adSlot;
    /**
     * These two statics start out holding their own key names; onCreate overwrites both with the
     * property values, or with an empty string when a key is missing.
     */
    private static String CSJ_APP_ID = "csj_appId";
    private static String CSJ_CodeId = "csj_CodeId";
    /**
     * Both asset files load into this one instance, so a key present in both keeps the value from
     * the file loaded second.
     */
    private Properties mParamProperties = new Properties();
    private TTAdNative ttAdNative;
    /**
     * One stream field is reused for both asset files and is closed after each load.
     */
    private InputStream is;
    private TTAdManager ttAdManager = null;
    /**
     * Set in onCreate; until then getAdverExt has no Activity and returns an empty string.
     */
    private Activity mActivity;


    @Override
    protected JSONObject getLoginParam(String... values) throws JSONException {
        // Expects at least three values in the order account, union_uid, login_token; fewer throws
        // ArrayIndexOutOfBoundsException.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("account", values[0]);
        jsonObject.put("union_uid", values[1]);
        jsonObject.put("login_token", values[2]);
        return jsonObject;
    }

    @Override
    public String getAdverExt() {
        // Asks HumeSDK for the channel only after onCreate has stored an Activity.
        return mActivity != null ? HumeSDK.getChannel(mActivity) : "";
    }

    /**
     * 返回含 click_id 的渠道扩展数据
     */
    @Override
    public String channelExtData(Context context) {
        // HumeSDK's extra data is parsed as a JSON object to pull out click_id.
        String ext = HumeSDK.getExtra(context);
        Log.e(TAG, "getExtra--" + ext);
        String click_id= "";
        try {
            // If the extra is not JSON or has no click_id key, the JSONException is caught and
            // click_id stays empty.
            JSONObject ext_e= new JSONObject(ext);
            click_id= ext_e.getString("click_id");
            Log.e(TAG, "click_id-" + click_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.e(TAG, "sss---"+"{\"ad_channel\":\"toutiao\",\"channel_params\":{\"click_id\":\""+click_id+"\"}}");
        // Built by string concatenation; for click_id abc the result is
        // {"ad_channel":"toutiao","channel_params":{"click_id":"abc"}}, and with no click_id the
        // value is "".
        return "{\"ad_channel\":\"toutiao\",\"channel_params\":{\"click_id\":\""+click_id+"\"}}";
    }

    @Override
    public String getChannelAdver() {
        return "2";
    }

    @Override
    public void init(Activity context, Properties props, final CallbackHandler.OnInitListener initListener) {
        Log.d(TAG, "init");
        // Credentials and version come from props (ln_appid, ln_appkey, ln_fusion_ver); host and
        // language come from the shared FusionSdkContext.
        mApi = Api.getInstance();
        appInfo = new AppInfo();
        appInfo.setAppId(props.getProperty("ln_appid"));
        appInfo.setAppSeceret(props.getProperty("ln_appkey"));
        appInfo.setAdVer(props.getProperty("ln_fusion_ver"));
        appInfo.setHost(FusionSdkContext.host);
        appInfo.setLanguage(FusionSdkContext.language);

        mApi.valroVanInit(context, appInfo, new CallbackHelper.OnInitListener() {
            @Override
            public void onSuccess() {
                // The anti-addiction flag is copied into ValroVanContext before success is reported
                // to the game.
                ValroVanContext.initResultBean.isAntiAddiction = FusionSdkContext.initResult.isAntiAddiction();
                // With a null initListener isInit is never set, so onResume and onPause are never
                // forwarded to mApi.
                if (initListener != null) {
                    isInit = true;
                    initListener.onSuccess();
                }
            }

            @Override
            public void onFailure(int errorCode, String errorInfo) {
                if (initListener != null) {
                    initListener.onFailure(errorCode, errorInfo);
                }
            }
        });
        // Login, login failure and logout results from the official SDK all arrive through this
        // listener, not through login or logout directly.
        CallbackHelper.setOnUserListener(new CallbackHelper.OnUserListener() {
            @Override
            public void onLoginSuccess(String account, String unionUid, String loginToken) {
                // In the repackaged case the official login is first sent through
                // doFusionSdkLogin, and AppLog gets the union uid as its user id before that call.
                if (SdkAgent.isRepackage()) {
                    AppLog.setUserUniqueID(unionUid);
                    doFusionSdkLogin(context, true, new IResponse<LoginResponse>() {
                        @Override
                        public void onComplete(LoginResponse loginResponse) {
                            // A register event is sent to AppLog only when the fusion server marks
                            // the user as new (is_new_user equals 1); errors and start are
                            // ignored.
                            if (1 == loginResponse.data.getIs_new_user()) {
                                GameReportHelper.onEventRegister("valrovan", true);
                            }
                        }

                        @Override
                        public void onError(ValroVanFusionException e) {

                        }

                        @Override
                        public void onStart() {

                        }
                    }, account, unionUid, loginToken);
                } else {
                    // Otherwise the official login result goes straight to the game without a
                    // fusion server login.
                    CallbackHandler.onLoginSuccess(account, unionUid, loginToken);
                }
            }

            @Override
            public void onLoginFailure(int errorCode, String errorInfo) {
                CallbackHandler.onLoginFailure(errorCode, errorInfo);
            }

            @Override
            public void onLogout() {
                // Clears the AppLog user id before the game hears of the logout, so later events
                // are not tied to the old user.
                AppLog.setUserUniqueID(null);
                CallbackHandler.onLogoutSuccess();
            }
        });
    }

    @Override
    public void login(Activity context) {
        if(mApi != null) {
            // FusionSdkContext.isNotAutoLogin is passed through as is; the outcome arrives later
            // in the OnUserListener set in init.
            mApi.valroVanLogin(context, FusionSdkContext.isNotAutoLogin);
        }
    }

    @Override
    public void logout(Activity context) {
        if (mApi != null) {
            mApi.valroVanLogout(context);
        }
    }

    @Override
    public void exit(final Activity activity, final CallbackHandler.OnExitListener onExitListener) {
        if (mApi != null) {
            // Each exit outcome from the official SDK is mapped one to one onto the game's exit
            // listener.
            mApi.ValroVanExit(activity, new CallbackHelper.OnExitListener() {
                @Override
                public void onGameExit() {
                    if (onExitListener != null) {
                        onExitListener.onGameExit();
                        Log.e("valrovan", "dialog exit");
                    }
                }

                @Override
                public void onChannelExit() {
                    if (onExitListener != null) {
                        onExitListener.onChannelExit();
                        Log.e("valrovan", "channel exit");
                    }
                }
            });
        } else {
            // Without an initialized Api, the game is told to run its own exit at once.
            if (onExitListener != null) {
                onExitListener.onGameExit();
                Log.e("valrovan", "game have exit");
            }
        }
    }

    private void showExitDialog(final Activity activity) {
        new AlertDialog.Builder(activity).setTitle("提示")
                .setMessage("是否退出游戏?")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Confirming ends the whole process; the cancel button has no listener, so
                        // it only dismisses the dialog.
                        System.exit(0);
                    }
                }).setNegativeButton("取消", null).show();
    }

    @Override
    public void setRoleData(Context context, GameRoleBean gameRoleBean) {
        if (mApi != null) {
            // Copies each role field from the fusion bean into the official SDK's bean of the same
            // shape; nothing is sent before init.
            com.valrovan.official.vo.GameRoleBean gameRole = new com.valrovan.official.vo.GameRoleBean();
            gameRole.setBalance(gameRoleBean.getBalance());
            gameRole.setChannel(gameRoleBean.getChannel());
            gameRole.setLevel(gameRoleBean.getLevel());
            gameRole.setMount(gameRoleBean.getMount());
            gameRole.setPartyname(gameRoleBean.getPartyname());
            gameRole.setRoleid(gameRoleBean.getRoleid());
            gameRole.setRolename(gameRoleBean.getRolename());
            gameRole.setServer_id(gameRoleBean.getServer_id());
            gameRole.setSex(gameRoleBean.getSex());
            gameRole.setSword(gameRoleBean.getSword());
            gameRole.setType(gameRoleBean.getType());
            gameRole.setVip(gameRoleBean.getVip());
            mApi.setRoleData(context, gameRole);
        }
    }

    @Override
    public void onCreate(Activity context) {
        // The Activity is kept before anything else so that getAdverExt works even if the steps
        // below fail.
        mActivity = context;
        if (mApi != null) {
            mApi.onCreate(mActivity);
        }
        String flag = "false";
        String channel = "";
        // Defaults used if the meta-data lookup throws before these are set.
        int appId= 0;
        try {
            ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // Only the value true turns logging on, given as a boolean or as the text "true". Any
            // other value, or a missing key, leaves it off.
            flag = String.valueOf(appInfo.metaData.get("log_debug"));
            // Bundle.getInt gives 0 when log_id is missing or not an int, and getString gives null
            // for a missing log_channel.
            appId = appInfo.metaData.getInt("log_id");
            channel = appInfo.metaData.getString("log_channel");
            //参数说明
            //appId：应用唯一标识，每个应用的appId都是不同的，必须传入有效的appId。
            //channel：应用渠道商，参数为String类型，不能为空，不指定渠道为空的情况会导致、:1.某些渠道对于新增用户的统计不准确2.指标分析中，渠道分析功能无法正常使用。3.多张图表的线上和线下数据对不上
            InitConfig config = new InitConfig(String.valueOf(appId), String.valueOf(channel));

            config.setUriConfig(0);
            config.setImeiEnable(false);

            // 可选
            config.setAutoTrackEnabled(true);

            if (flag.equals("true"))
                config.setLogEnable(true);
            else
                config.setLogEnable(false);

            AppLog.setEncryptAndCompress(true);

            config.setEnablePlay(true);
            // The analytics setup runs whether or not init has already created mApi.
            AppLog.init(context, config, context);
            Log.d(TAG, "头条SDK初始化成功");
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            Log.d(TAG, "头条SDK初始化失败");
        }

        // 穿山甲sdk初始化
        try {
            is = context.getAssets().open("channel.properties");
            // channel.properties loads first and ln_version.properties second, so the second file
            // wins on shared keys.
            mParamProperties.load(is);
            is.close();

            is = context.getAssets().open("ln_version.properties");
            mParamProperties.load(is);
            is.close();

            // The empty defaults make a missing key fall into the else branch below instead of
            // reaching TTAdSdk.
            CSJ_APP_ID = mParamProperties.getProperty("csj_appId", "");
            CSJ_CodeId = mParamProperties.getProperty("csj_CodeId", "");

            Log.e(TAG, "穿山甲SDK-当前应用名-" + AndroidUtil.getApkName(context));
            // Both the app id and the code id must be non-empty; otherwise TTAdSdk is never
            // initialized and showVideo only logs that the SDK is not ready.
            if (!CSJ_CodeId.isEmpty() && !CSJ_APP_ID.isEmpty()) {
                // 穿山甲初始化
                isCsjInit = TTAdSdk.init(context, new TTAdConfig.Builder()
                        .appId(CSJ_APP_ID) // 在头条申请到的封广告sdk的appId
                        .useTextureView(true) //使用TextureView控件播放视频,默认为SurfaceView,当有SurfaceView冲突的场景，可以使用TextureView
                        .appName(AndroidUtil.getApkName(context)) // 应用名称
                        .titleBarTheme(1)
                        .allowShowNotify(true) //是否允许sdk展示通知栏提示
                        .debug(true) //测试阶段打开，可以通过日志排查问题，上线时去除该调用
                        .directDownloadNetworkType(4) //允许直接下载的网络状态集合
                        .supportMultiProcess(false)//是否支持多进程，true支持
                        .build());

                // start is attempted only if init reported success; its result arrives through the
                // callback below.
                if (isCsjInit) {
                    TTAdSdk.start(new TTAdSdk.Callback() {
                        @Override
                        public void success() {
                            Log.e(TAG, "穿山甲SDK-TTAdSdk.start-success");
                            // The ad objects exist only after this callback runs, and adSlot is
                            // built with the code id read from the properties.
                            isTTDone = true;
                            ttAdManager = TTAdSdk.getAdManager();
                            ttAdNative = ttAdManager.createAdNative(context.getApplicationContext());
                            adSlot = new AdSlot.Builder()
                                    .setCodeId(CSJ_CodeId) //广告位id
                                    .build();

                        }

                        @Override
                        public void fail(int code, String msg) {
                            // On failure ttAdManager, ttAdNative and adSlot keep their earlier
                            // values, null on a first run.
                            isTTDone = false;
                            Log.e(TAG, "穿山甲SDK-TTAdSdk.start-fail-" + code+ "/" + msg);
                        }
                    });
                }

            } else {
                Log.e(TAG, "穿山甲SDK-获取参数失败-" + CSJ_APP_ID + "/" + CSJ_CodeId);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onStop(Activity context) {
        if (mApi != null) {
            mApi.onStop(context);
        }
    }

    @Override
    public void onDestroy(Activity context) {

        if (mApi != null) {
            mApi.onDestroy(context);
        }
    }

    @Override
    public void onResume(Activity context) {
        // Resume and pause need both a created Api and a successful init; the other lifecycle
        // hooks need only mApi.
        if (mApi != null && isInit) {
            mApi.onResume(context);
        }
    }

    @Override
    public void onPause(Activity context) {
        if (mApi != null && isInit) {
            mApi.onPause(context);
        }
    }

    @Override
    public void onStart(Activity context) {
        if (mApi != null) {
            mApi.onStart(context);
        }
    }

    @Override
    public void onRestart(Activity context) {
        if (mApi != null) {
            mApi.onRestart(context);
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        if (mApi != null) {
            mApi.onNewIntent(intent);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (mApi != null) {
            mApi.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void parseOrderAndPay(final Context context, JsonObject orderInfoObject, final CallbackHandler.OnChargeListener onChargeListener) {
        // Every key read below must be present: JsonObject.get returns null for a missing key and
        // the following getAs call then throws, which this method does not catch.
        if (mApi == null) return;
        String ext = orderInfoObject.get("ext").getAsString();
        long gold = orderInfoObject.get("gold").getAsLong();
        String orderId = orderInfoObject.get("order_id").getAsString();
        String goodName = orderInfoObject.get("cp_goodName").getAsString();
        String serverNo = orderInfoObject.get("cp_serverNo").getAsString();
        String roleName = orderInfoObject.get("cp_roleName").getAsString();
        String roleLevel = orderInfoObject.get("cp_rolelevel").getAsString();
        boolean isFixed = orderInfoObject.get("cp_isFixed").getAsBoolean();

        // The order fields are passed on unchanged; the result comes back through the listener
        // below.
        mApi.valroVanCharge(context, orderId, goodName, gold, serverNo, roleName, roleLevel, isFixed, ext, new CallbackHelper.OnChargeListener() {
            @Override
            public void onSuccess(PayResult payResult) {
                if (onChargeListener != null) {
                    // Only the amount and pay identifier are carried over into the fusion
                    // PayResult.
                    com.valrovan.sdk.vo.PayResult result = new com.valrovan.sdk.vo.PayResult();
                    result.setAmount(payResult.getAmount());
                    result.setPayIdentify(payResult.getPayIdentify());
                    onChargeListener.onSuccess(result);
                }
            }

            @Override
            public void onFailure(int errorCode, String errorInfo) {
                if (onChargeListener != null) {
                    onChargeListener.onFailure(errorCode, errorInfo);
                }
            }
        });
    }

    @Override
    public Object invokeMethod(Activity activity, String methodName, String args) {

        try {

            // showVideo is the only method name handled; any other name falls through and returns
            // null.
            if ("showVideo".equals(methodName)) {// 穿山甲激活视频广告

                Log.e(TAG, "穿山甲sdk初始化状态---" + isCsjInit);
                // Without a ready SDK only a log line is written and the game gets no callback.
                if(TTAdSdk.isSdkReady()){
                    Log.e(TAG, "穿山甲sdk-ttAdManager是否为空-" + (ttAdManager == null));
                    // If the manager was never set, start is called again and the ad objects are
                    // rebuilt in its success callback, just as in onCreate.
                    if(ttAdManager ==null){
                        TTAdSdk.start(new TTAdSdk.Callback() {
                            @Override
                            public void success() {
                                Log.e(TAG, "穿山甲SDK-TTAdSdk.start-success");
                                ttAdManager = TTAdSdk.getAdManager();
                                ttAdNative = ttAdManager.createAdNative(activity.getApplicationContext());
                                adSlot = new AdSlot.Builder()
                                        .setCodeId(CSJ_CodeId) //广告位id
                                        .build();

                            }

                            @Override
                            public void fail(int code, String msg) {
                                Log.e(TAG, "穿山甲SDK-TTAdSdk.start-fail-" + code+ "/" + msg);
                            }
                        });
                    }
                    Log.e(TAG, "adSlot-" + adSlot);

                    // Uses the ttAdNative and adSlot held at this moment; any exception thrown
                    // here is caught by the outer catch and no ad is loaded.
                    ttAdNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
                        @Override
                        public void onError(int i, String s) {
                            Log.e(TAG, "穿山甲SDK-onRewardVideoCached-onError-" + i+ "/" + s);
                        }

                        @Override
                        public void onRewardVideoAdLoad(TTRewardVideoAd ttRewardVideoAd) {
                            Log.e(TAG, "穿山甲SDK-onRewardVideoCached-onRewardVideoAdLoad");

                            // The listener is set before showRewardVideoAd so that no playback
                            // event is missed.
                            ttRewardVideoAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {

                                @Override
                                public void onAdShow() {
                                    Log.e(TAG, "穿山甲SDK-onRewardVideoCached-onAdShow-广告展示");
                                }

                                @Override
                                public void onAdVideoBarClick() {
                                    Log.e(TAG, "穿山甲SDK-onRewardVideoCached-onAdVideoBarClick-广告点击");

                                }

                                @Override
                                public void onAdClose() {
                                    Log.e(TAG, "穿山甲SDK-onRewardVideoCached-onAdClose-广告关闭");

                                }

                                @Override
                                public void onVideoComplete() {
                                    Log.e(TAG, "穿山甲SDK-onRewardVideoCached-onVideoComplete-广告素材播放完成，例如视频未跳过，完整的播放了");

                                }

                                @Override
                                public void onVideoError() {
                                    Log.e(TAG, "穿山甲SDK-onRewardVideoCached-onVideoError-广告展示时出错");
                                    JSONObject jsonObject = new JSONObject();
                                    try {
                                        // On a playback error the value is the text "false", while
                                        // the reward path below puts a real boolean under the same
                                        // key.
                                        jsonObject.put("isRewardValid", "false");
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                    CallbackHandler.compatCallback("toutiao", TAG, "showVideo", jsonObject);
                                }

                                @Override
                                public void onRewardVerify(boolean b, int i, String s, int i1, String s1) {

                                }

                                @Override
                                public void onRewardArrived(boolean b, int i, Bundle bundle) {
                                    Log.e(TAG, "穿山甲SDK-onRewardVideoCached-onRewardArrived-广告完成");
                                    RewardBundleModel rewardBundleModel = new RewardBundleModel(bundle);
                                    Log.e(TAG,"Callback --> " + "rewardVideoAd has onRewardArrived " + "\n奖励是否有效：" + b + "\n奖励类型：" + i + "\n奖励名称：" + rewardBundleModel.getRewardName() + "\n奖励数量：" + rewardBundleModel.getRewardAmount() +
                                            "\n建议奖励百分比：" + rewardBundleModel.getRewardPropose());
                                    JSONObject jsonObject = new JSONObject();
                                    try {
                                        // Passes on the SDK's own validity flag, so the game gets
                                        // true only when the ad SDK reports a valid reward.
                                        jsonObject.put("isRewardValid", b);
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                    // Same channel, tag and method name as the error path, so the
                                    // game tells the two apart only by isRewardValid.
                                    CallbackHandler.compatCallback("toutiao", TAG, "showVideo", jsonObject);
                                }

                                @Override
                                public void onSkippedVideo() {
                                    Log.e(TAG, "穿山甲SDK-onRewardVideoCached-onSkippedVideo-用户在观看时点击了跳过");

                                }

                            });

                            // The ad is shown as soon as it loads, without waiting for the cached
                            // callbacks below, which only log.
                            ttRewardVideoAd.showRewardVideoAd(activity);

                        }

                        @Override
                        public void onRewardVideoCached() {
                            Log.e(TAG, "穿山甲SDK-onRewardVideoCached-onRewardVideoCached1");

                        }

                        @Override
                        public void onRewardVideoCached(TTRewardVideoAd ttRewardVideoAd) {
                            Log.e(TAG, "穿山甲SDK-onRewardVideoCached-onRewardVideoCached2");

                        }
                    });

                    Log.e(TAG, "穿山甲sdk初始化完成，可以进行广告加载等后续操作");

                }else{
                    Log.e(TAG, "穿山甲sdk初始化未完成");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Results of showVideo are delivered only through compatCallback, so the return value is
        // always null.
        return null;
    }
}
