// Stand-in for the Tanbao ("Tb") ad SDK (com.tb.mob, not served by any registry); the ads come from
// stubs.ads.StandInAds: nothing is loaded from a network.
// RewardPosition: which network/slot filled a reward video.
package com.tb.mob.bean;

public class RewardPosition {
    private final String codeId;
    private final String sdkName;

    public RewardPosition(String codeId, String sdkName) {
        this.codeId = codeId;
        this.sdkName = sdkName;
    }

    public String getCodeId() { return codeId; }
    public String getSdkName() { return sdkName; }
}
