/*
 * Wraps one native ad at a time. loadNativeAd creates and starts a request for a slot that renders
 * into the given view, and showNativeAd displays that ad and passes its close event to a
 * NativeListener. showNativeAd needs a prior load, because the field starts null.
 */
package com.hfd.common.ad.util;

import android.content.Context;

import com.anythink.nativead.api.*;
import com.hfd.common.ad.NativeListener;

public class NativeAdUtil {

    /**
     * Replaced on each load, so show always uses the latest request.
     */
    private ATNative atNative;

    public void loadNativeAd(Context context, String slot, int width, int height, ATNativeAdView adView, ATNativeNetworkListener listener) {
        atNative = new ATNative(adView, slot, listener);
        atNative.makeAdRequest();
    }

    public void showNativeAd(String slot, NativeListener listener) {
        atNative.show(listener::onCloseAd);
    }
}
