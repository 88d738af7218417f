// Stand-in for the Tanbao ("Tb") ad SDK (com.tb.mob, not served by any registry); the ads come from
// stubs.ads.StandInAds: nothing is loaded from a network.
// TbRewardVideoConfig: the reward slot, the user, data for the reward callback, and whether to play once cached.
package com.tb.mob.config;

public class TbRewardVideoConfig {
    private String codeId;
    private String userId;
    private String callExtraData;
    private boolean playNow = true;

    public String getCodeId() { return codeId; }
    public String getUserId() { return userId; }
    public String getCallExtraData() { return callExtraData; }
    public boolean isPlayNow() { return playNow; }

    public static class Builder {
        private final TbRewardVideoConfig c = new TbRewardVideoConfig();

        public Builder codeId(String codeId) { c.codeId = codeId; return this; }
        public Builder userId(String userId) { c.userId = userId; return this; }
        public Builder callExtraData(String data) { c.callExtraData = data; return this; }
        public Builder playNow(boolean playNow) { c.playNow = playNow; return this; }
        public TbRewardVideoConfig build() { return c; }
    }
}
