// Stand-in for the Tanbao ("Tb") ad SDK (com.tb.mob, not served by any registry); the ads come from
// stubs.ads.StandInAds: nothing is loaded from a network.
package com.tb.mob.config;

public class TbInitConfig {
    private String appId;

    public String getAppId() { return appId; }

    public static class Builder {
        private final TbInitConfig c = new TbInitConfig();

        public Builder appId(String appId) { c.appId = appId; return this; }
        public TbInitConfig build() { return c; }
    }
}
