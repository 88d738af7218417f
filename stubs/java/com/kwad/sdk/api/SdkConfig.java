// Stand-in for the Kuaishou ad SDK (com.kwad.sdk.api, not served by any registry); the ads come from
// stubs.ads.StandInAds: nothing is loaded from a network.
// SdkConfig: the init options.
package com.kwad.sdk.api;

public class SdkConfig {
    private String appId;
    private String appName;
    private boolean showNotification;
    private boolean debug;

    public String getAppId() { return appId; }
    public String getAppName() { return appName; }
    public boolean isShowNotification() { return showNotification; }
    public boolean isDebug() { return debug; }

    public static class Builder {
        private final SdkConfig c = new SdkConfig();

        public Builder appId(String appId) { c.appId = appId; return this; }
        public Builder appName(String appName) { c.appName = appName; return this; }
        public Builder showNotification(boolean show) { c.showNotification = show; return this; }
        public Builder debug(boolean debug) { c.debug = debug; return this; }
        public SdkConfig build() { return c; }
    }
}
