/* Stand-in for the ad SDK: no network, no real ads. */
package com.anythink.rewardvideo.api;

import android.app.Activity;

import com.anythink.core.api.ATAdInfo;

public class ATRewardVideoAd {

    public static boolean failLoad;
    public static boolean closeUnrewarded;
    private final ATRewardVideoListener listener;

    public ATRewardVideoAd(String placementId, ATRewardVideoListener listener) {
        this.listener = listener;
    }

    public void load() {
        if (failLoad) {
            listener.onRewardFailed(new ATAdInfo());
        } else {
            listener.onRewardedVideoAdLoaded();
        }
    }

    /**
     * No ad is shown: onReward fires at once unless closeUnrewarded is set, then onClose, whereas
     * the real SDK plays a video first.
     */
    public void show(Activity activity) {
        ATAdInfo info = new ATAdInfo();
        if (!closeUnrewarded) {
            listener.onReward(info);
        }
        listener.onClose(info);
    }
}
