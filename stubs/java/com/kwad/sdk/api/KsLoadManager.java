// Stand-in for the Kuaishou ad SDK (com.kwad.sdk.api, not served by any registry); the ads come from
// stubs.ads.StandInAds: nothing is loaded from a network.
// KsLoadManager: the loader. A reward load answers onRewardVideoResult (the ads) then onRewardVideoAdLoad (cached),
// or onError. Bidding tokens are made here, not by a bidding server.
package com.kwad.sdk.api;

import java.util.List;

public interface KsLoadManager {
    interface RewardVideoAdListener {
        void onError(int code, String msg);

        void onRewardVideoResult(List<KsRewardVideoAd> ads);

        void onRewardVideoAdLoad(List<KsRewardVideoAd> ads);
    }

    void loadRewardVideoAd(KsScene scene, RewardVideoAdListener listener);

    String getBidRequestToken(KsScene scene);

    String getBidRequestTokenV2(KsScene scene);
}
