/*
 * Wraps the reward Bundle passed back by a rewarded-video ad and reads its name, amount and
 * proposal value through the TTRewardVideoAd extra keys.
 */
package com.valrovan.csjsdk_lib;

import android.os.Bundle;

import com.bytedance.sdk.openadsdk.TTRewardVideoAd;

/**
 * 穿山甲激励视频奖励信息
 */
public class RewardBundleModel {

    /**
     * Held by reference, so every getter reads the Bundle's current contents on each call.
     */
    private final Bundle mBundle;

    public RewardBundleModel(Bundle bundle) {
        mBundle = bundle;
    }

    public String getRewardName() {
        return mBundle.getString(TTRewardVideoAd.REWARD_EXTRA_KEY_REWARD_NAME);
    }

    /**
     * A missing key gives 0, as Bundle.getInt does; getString gives null and getFloat 0.
     */
    public int getRewardAmount() {
        return mBundle.getInt(TTRewardVideoAd.REWARD_EXTRA_KEY_REWARD_AMOUNT);
    }

    public float getRewardPropose() {
        return mBundle.getFloat(TTRewardVideoAd.REWARD_EXTRA_KEY_REWARD_PROPOSE);
    }
}
