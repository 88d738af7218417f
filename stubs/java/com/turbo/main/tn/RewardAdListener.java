// Stand-in for the Turbo ad SDK (com.turbo.main, not served by any registry; its native ads sit on TopOn's
// com.anythink classes, also stand-ins); the ads come from stubs.ads.StandInAds: nothing is loaded from a network.
package com.turbo.main.tn;

public abstract class RewardAdListener {
    public void onRewardAdLoadSuccess(String placementId) {
    }

    public void onRewardAdLoadError(MKError error, String placementId) {
    }

    public void onRewardAdPlayStart(MKAdInfo info) {
    }

    public void onRewardAdPlayError(MKError error, String placementId) {
    }

    public void onRewardAdPlayEnd(MKAdInfo info) {
    }

    public void onRewardAdClicked(MKAdInfo info) {
    }

    public void onRewardAdClosed(MKAdInfo info) {
    }

    public void onRewardSuccess(MKAdInfo info) {
    }
}
