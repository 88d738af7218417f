// Stand-in for the CSJ / GroMore ad SDK (com.bytedance.sdk.openadsdk, only on ByteDance's own repository); the ads
// come from stubs.ads.StandInAds: nothing is loaded from a network.
// TTAdConfig: the init options (app id and name, debug, mediation).
package com.bytedance.sdk.openadsdk;

public class TTAdConfig {
    private String appId;
    private String appName;
    private boolean debug;
    private boolean useMediation;

    public String getAppId() { return appId; }
    public String getAppName() { return appName; }
    public boolean isDebug() { return debug; }
    public boolean isUseMediation() { return useMediation; }

    public static class Builder {
        private final TTAdConfig c = new TTAdConfig();

        public Builder appId(String appId) { c.appId = appId; return this; }
        public Builder appName(String appName) { c.appName = appName; return this; }
        public Builder debug(boolean debug) { c.debug = debug; return this; }
        public Builder useMediation(boolean use) { c.useMediation = use; return this; }
        public TTAdConfig build() { return c; }
    }
}
