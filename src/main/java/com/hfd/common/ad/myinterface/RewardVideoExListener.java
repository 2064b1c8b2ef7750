/*
 * Reuses the SDK reward-video listener under this package without adding methods.
 */
package com.hfd.common.ad.myinterface;

import com.anythink.rewardvideo.api.ATRewardVideoListener;

public interface RewardVideoExListener extends ATRewardVideoListener {
}
