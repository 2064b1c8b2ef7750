/* Stand-in for the ad SDK: no network, no real ads. */
package com.anythink.rewardvideo.api;

import com.anythink.core.api.ATAdInfo;

public interface ATRewardVideoListener {

    void onRewardFailed(ATAdInfo atAdInfo);

    void onRewardedVideoAdLoaded();

    void onReward(ATAdInfo atAdInfo);

    void onClose(ATAdInfo atAdInfo);
}
