// Stand-in for the TopOn (AnyThink) ad SDK (com.anythink, not served by any registry); the ads come from
// stubs.ads.StandInAds: nothing is loaded from a network.
// NativeAd: a loaded native ad. renderAdContainer puts the view into the ATNativeAdView; prepare registers the click
// views and reports the impression (and the video start) to the event listener.
package com.anythink.nativead.api;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.anythink.core.api.ATAdInfo;

import stubs.ads.StandInAds;

public class NativeAd {
    private final ATNativeMaterial material;
    private final String placementId;
    private final String network;
    private ATNativeEventListener eventListener;
    private boolean destroyed;

    NativeAd(Context context, String placementId, String network) {
        this.material = new ATNativeMaterial(context, network);
        this.placementId = placementId;
        this.network = network;
    }

    /**
     * Always false here because every stub ad is self-rendered; in TopOn the answer depends on the
     * kind of ad that was loaded.
     */
    public boolean isNativeExpress() {
        return false;
    }

    public ATNativeMaterial getAdMaterial() {
        return material;
    }

    public void setNativeEventListener(ATNativeEventListener listener) {
        eventListener = listener;
    }

    public void renderAdContainer(ATNativeAdView view, View selfRenderView) {
        if (view == null || destroyed) return;
        View content = selfRenderView != null ? selfRenderView : material.getAdMediaView();
        if (content.getParent() == null) view.addView(content);
    }

    public void prepare(ATNativeAdView view, ATNativePrepareInfo info) {
        if (view == null || destroyed) return;
        ATAdInfo adInfo = new ATAdInfo(placementId, network);
        if (info != null) {
            for (View v : info.getClickViewList()) {
                v.setOnClickListener(c -> { if (eventListener != null) eventListener.onAdClicked(view, adInfo); });
            }
        }
        // The impression is reported one main-thread post after prepare, whether or not the view
        // is on screen; TopOn reports it once the ad is actually shown.
        StandInAds.post(() -> {
            if (destroyed || eventListener == null) return;
            eventListener.onAdImpressed(view, adInfo);
            eventListener.onAdVideoStart(view);
        });
    }

    /** (sic, the SDK's spelling) */
    public void destory() {
        destroyed = true;
        eventListener = null;
    }
}
