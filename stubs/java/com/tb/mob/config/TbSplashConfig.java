// Stand-in for the Tanbao ("Tb") ad SDK (com.tb.mob, not served by any registry); the ads come from
// stubs.ads.StandInAds: nothing is loaded from a network.
// TbSplashConfig: the splash slot, the app's channel, and the container the splash shows in.
package com.tb.mob.config;

import android.view.ViewGroup;

public class TbSplashConfig {
    private String codeId;
    private String channelNum;
    private String channelVersion;
    private ViewGroup container;

    public String getCodeId() { return codeId; }
    public String getChannelNum() { return channelNum; }
    public String getChannelVersion() { return channelVersion; }
    public ViewGroup getContainer() { return container; }

    public static class Builder {
        private final TbSplashConfig c = new TbSplashConfig();

        public Builder codeId(String codeId) { c.codeId = codeId; return this; }
        public Builder channelNum(String channelNum) { c.channelNum = channelNum; return this; }
        public Builder channelVersion(String channelVersion) { c.channelVersion = channelVersion; return this; }
        public Builder container(ViewGroup container) { c.container = container; return this; }
        public TbSplashConfig build() { return c; }
    }
}
