/*
 * Process-wide holder of a single reward-video ad. loadAd builds and loads an ad for a slot with
 * the caller's listener, replacing any earlier ad, and showAd shows the latest one over an
 * activity. loadAd must run before showAd, because the ad field starts null.
 */
package com.hfd.common.ad.util;

import android.app.Activity;
import android.content.Context;

import com.anythink.rewardvideo.api.ATRewardVideoAd;
import com.hfd.common.ad.myinterface.RewardVideoExListener;

public class RewardVideoAdUtil {

    private static final RewardVideoAdUtil instance = new RewardVideoAdUtil();
    private ATRewardVideoAd rewardVideoAd;

    public static RewardVideoAdUtil getInstance() {
        return instance;
    }

    public void loadAd(String slot, Context context, RewardVideoExListener listener) {
        rewardVideoAd = new ATRewardVideoAd(slot, listener);
        rewardVideoAd.load();
    }

    public void showAd(Activity activity) {
        rewardVideoAd.show(activity);
    }
}
