// Stand-in for the official sign-in and payment SDK (a sign-in and billing service that is not
// rebuilt here). Init succeeds; login signs in a guest account made from the device's unique id
// with a fresh token; exit has no dialog of its own; charge answers unpaid unless a test's own
// call to setPaid(true) says otherwise.
package com.valrovan.official.open;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.valrovan.official.util.AndroidUtil;
import com.valrovan.official.vo.AppInfo;
import com.valrovan.official.vo.GameRoleBean;
import com.valrovan.official.vo.PayResult;

import java.util.UUID;

public class Api {

    private static final String TAG = "OfficialApi";
    public static final int CODE_UNPAID = 2001;
    private static Api sInstance;
    private GameRoleBean mGameRoleBean;
    private boolean mPaid;

    public static synchronized Api getInstance() {
        if (sInstance == null) {
            sInstance = new Api();
        }
        return sInstance;
    }

    /**
     * For tests only: whether the next charges are paid.
     */
    public void setPaid(boolean paid) {
        mPaid = paid;
    }

    public void valroVanInit(Activity activity, AppInfo appInfo, CallbackHelper.OnInitListener listener) {
        Log.i(TAG, "init " + appInfo);
        listener.onSuccess();
    }

    public void valroVanLogin(Activity activity, boolean isNotAutoLogin) {
        String unionUid = AndroidUtil.getUniqueID(activity);
        String account = "guest_" + unionUid.replace("-", "").substring(0, 8);
        Log.i(TAG, "login " + account);
        if (CallbackHelper.sUserListener != null) {
            CallbackHelper.sUserListener.onLoginSuccess(account, unionUid, UUID.randomUUID().toString());
        }
    }

    public void valroVanLogout(Activity activity) {
        if (CallbackHelper.sUserListener != null) {
            CallbackHelper.sUserListener.onLogout();
        }
    }

    public void ValroVanExit(Activity activity, CallbackHelper.OnExitListener listener) {
        listener.onGameExit();
    }

    public void setRoleData(Context context, GameRoleBean gameRoleBean) {
        mGameRoleBean = gameRoleBean;
        Log.i(TAG, "setRoleData " + gameRoleBean);
    }

    public void valroVanCharge(Context context, String orderId, String goodName, long gold, String serverNo, String roleName,
                               String roleLevel, boolean isFixed, String ext, CallbackHelper.OnChargeListener listener) {
        Log.i(TAG, "charge " + orderId + " " + gold + " paid=" + mPaid);
        if (mPaid) {
            listener.onSuccess(new PayResult(gold, orderId));
        } else {
            listener.onFailure(CODE_UNPAID, "未支付");
        }
    }

    public void onCreate(Activity activity) {
    }

    public void onStart(Activity activity) {
    }

    public void onRestart(Activity activity) {
    }

    public void onResume(Activity activity) {
    }

    public void onPause(Activity activity) {
    }

    public void onStop(Activity activity) {
    }

    public void onDestroy(Activity activity) {
    }

    public void onNewIntent(Intent intent) {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
