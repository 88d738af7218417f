// Stand-in for the Kuaishou ad SDK (com.kwad.sdk.api, not served by any registry); the ads come from
// stubs.ads.StandInAds: nothing is loaded from a network.
// KsScene: one ad request (position id, orientation, reward callback data, bidding response).
package com.kwad.sdk.api;

import java.util.HashMap;
import java.util.Map;

public class KsScene {
    private final long posId;
    private int screenOrientation;
    private Map<String, String> rewardCallbackExtraData = new HashMap<>();
    private String bidResponse;
    private String bidResponseV2;

    private KsScene(long posId) {
        this.posId = posId;
    }

    public long getPosId() { return posId; }
    public int getScreenOrientation() { return screenOrientation; }
    public Map<String, String> getRewardCallbackExtraData() { return rewardCallbackExtraData; }
    public String getBidResponse() { return bidResponse; }
    public String getBidResponseV2() { return bidResponseV2; }

    public static class Builder {
        private final KsScene s;

        public Builder(long posId) {
            s = new KsScene(posId);
        }

        public Builder screenOrientation(int orientation) { s.screenOrientation = orientation; return this; }
        public Builder rewardCallbackExtraData(Map<String, String> data) { if (data != null) s.rewardCallbackExtraData = data; return this; }
        /**
         * Stored only. This stub's loader never reads the bid response and fills by position id
         * alone, unlike the Kuaishou SDK, which loads the ad that the bidding result names.
         */
        public Builder setBidResponse(String response) { s.bidResponse = response; return this; }
        public Builder setBidResponseV2(String response) { s.bidResponseV2 = response; return this; }
        public KsScene build() { return s; }
    }
}
