// Stand-in for the TopOn (AnyThink) ad SDK (com.anythink, not served by any registry); the ads come from
// stubs.ads.StandInAds: nothing is loaded from a network.
// ATAdInfo: which placement and network an event is about.
package com.anythink.core.api;

public class ATAdInfo {
    private final String placementId;
    private final String networkName;

    public ATAdInfo(String placementId, String networkName) {
        this.placementId = placementId;
        this.networkName = networkName;
    }

    public String getTopOnPlacementId() { return placementId; }
    public String getNetworkName() { return networkName; }
    /**
     * Always 0 in this stub; in TopOn it gives the loaded ad's eCPM.
     */
    public double getEcpm() { return 0; }
}
