// Stand-in for the CSJ ad service's reward video: showing it plays it through and grants the reward.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.os.Bundle;

public class TTRewardVideoAd {

    public static final String REWARD_EXTRA_KEY_REWARD_NAME = "reward_extra_key_reward_name";
    public static final String REWARD_EXTRA_KEY_REWARD_AMOUNT = "reward_extra_key_reward_amount";
    public static final String REWARD_EXTRA_KEY_REWARD_PROPOSE = "reward_extra_key_reward_propose";

    private RewardAdInteractionListener mListener;

    public interface RewardAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onVideoError();

        void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg);

        void onRewardArrived(boolean isRewardValid, int rewardType, Bundle extraInfo);

        void onSkippedVideo();
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        mListener = listener;
    }

    /**
     * Calls show, complete, reward and close at once on the caller's thread and shows nothing; the
     * SDK plays the video before these callbacks.
     */
    public void showRewardVideoAd(Activity activity) {
        Bundle reward = new Bundle();
        reward.putString(REWARD_EXTRA_KEY_REWARD_NAME, "reward");
        reward.putInt(REWARD_EXTRA_KEY_REWARD_AMOUNT, 1);
        reward.putFloat(REWARD_EXTRA_KEY_REWARD_PROPOSE, 1f);
        mListener.onAdShow();
        mListener.onVideoComplete();
        mListener.onRewardArrived(true, 0, reward);
        mListener.onAdClose();
    }
}
