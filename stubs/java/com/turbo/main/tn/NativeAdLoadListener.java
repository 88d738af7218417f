// Stand-in for the Turbo ad SDK (com.turbo.main, not served by any registry; its native ads sit on TopOn's
// com.anythink classes, also stand-ins); the ads come from stubs.ads.StandInAds: nothing is loaded from a network.
package com.turbo.main.tn;

import com.anythink.core.api.AdError;

public abstract class NativeAdLoadListener {
    public abstract void onNativeAdLoaded();

    public abstract void onNativeAdLoadFail(AdError error);
}
