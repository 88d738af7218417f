// Stand-in for the Turbo ad SDK (com.turbo.main, not served by any registry; its native ads sit on TopOn's
// com.anythink classes, also stand-ins); the ads come from stubs.ads.StandInAds: nothing is loaded from a network.
// MKNative: a Turbo native ad request (a TopOn ATNative on the "turbo" network).
package com.turbo.main.tn;

import android.content.Context;

import com.anythink.core.api.AdError;
import com.anythink.nativead.api.ATNative;
import com.anythink.nativead.api.ATNativeNetworkListener;
import com.turbo.main.TurboAd;

public class MKNative extends ATNative {
    public MKNative(Context context, String placementId, NativeAdLoadListener listener) {
        super(context, TurboAd.isStarted() ? placementId : null, new ATNativeNetworkListener() {
            @Override
            public void onNativeAdLoaded() {
                if (listener != null) listener.onNativeAdLoaded();
            }

            @Override
            public void onNativeAdLoadFail(AdError error) {
                if (listener != null) listener.onNativeAdLoadFail(error);
            }
        }, "turbo");
    }
}
