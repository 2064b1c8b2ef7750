/*
 * Callback given the ad view and its info when a native ad is closed.
 */
package com.hfd.common.ad;

import com.anythink.core.api.ATAdInfo;
import com.anythink.nativead.api.ATNativeAdView;

public interface NativeListener {

    void onCloseAd(ATNativeAdView atNativeAdView, ATAdInfo entity);
}
