// Stand-in for the official sign-in and payment SDK's listeners.
package com.valrovan.official.open;

import com.valrovan.official.vo.PayResult;

public class CallbackHelper {

    static OnUserListener sUserListener;

    public static void setOnUserListener(OnUserListener listener) {
        sUserListener = listener;
    }

    public interface OnInitListener {
        void onSuccess();

        void onFailure(int errorCode, String errorInfo);
    }

    public interface OnUserListener {
        void onLoginSuccess(String account, String unionUid, String loginToken);

        void onLoginFailure(int errorCode, String errorInfo);

        void onLogout();
    }

    public interface OnExitListener {
        void onGameExit();

        void onChannelExit();
    }

    public interface OnChargeListener {
        void onSuccess(PayResult payResult);

        void onFailure(int errorCode, String errorInfo);
    }
}
