/* Stand-in for the ad SDK: no network, no real ads. */
package com.anythink.nativead.api;

import android.widget.Button;

import com.anythink.core.api.*;

import java.util.function.BiConsumer;

public class ATNative {

    public static boolean failLoad;
    private final ATNativeAdView view;
    private final ATNativeNetworkListener listener;

    /**
     * The placement id is ignored here, whereas the real SDK requests ads for that placement.
     */
    public ATNative(ATNativeAdView view, String placementId, ATNativeNetworkListener listener) {
        this.view = view;
        this.listener = listener;
    }

    public void makeAdRequest() {
        if (failLoad) {
            listener.onNativeAdLoadFail(new AdError("no ad"));
        } else {
            listener.onNativeAdLoaded();
        }
    }

    public void show(BiConsumer<ATNativeAdView, ATAdInfo> onClose) {
        Button ad = new Button(view.getContext());
        ad.setText("广告 ✕");
        ad.setOnClickListener(v -> {
            view.removeAllViews();
            onClose.accept(view, new ATAdInfo());
        });
        view.addView(ad);
    }
}
