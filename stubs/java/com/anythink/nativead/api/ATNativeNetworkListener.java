// Stand-in for the TopOn (AnyThink) ad SDK (com.anythink, not served by any registry); the ads come from
// stubs.ads.StandInAds: nothing is loaded from a network.
package com.anythink.nativead.api;

import com.anythink.core.api.AdError;

public interface ATNativeNetworkListener {
    void onNativeAdLoaded();

    void onNativeAdLoadFail(AdError error);
}
