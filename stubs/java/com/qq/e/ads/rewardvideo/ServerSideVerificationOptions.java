// Stand-in for Tencent's GDT / Youlianghui ad SDK (com.qq.e, not served by any registry); the ads come from
// stubs.ads.StandInAds: nothing is loaded from a network.
// ServerSideVerificationOptions: what the ad network would pass to the app's server with the reward.
package com.qq.e.ads.rewardvideo;

public class ServerSideVerificationOptions {
    private String customData;
    private String userId;

    public String getCustomData() { return customData; }
    public String getUserId() { return userId; }

    public static class Builder {
        private final ServerSideVerificationOptions o = new ServerSideVerificationOptions();

        public Builder setCustomData(String data) { o.customData = data; return this; }
        public Builder setUserId(String id) { o.userId = id; return this; }
        public ServerSideVerificationOptions build() { return o; }
    }
}
