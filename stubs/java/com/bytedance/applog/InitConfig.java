// Stand-in for ByteDance AppLog's com.bytedance.applog.InitConfig (not served by any registry): the settings the app
// gives AppLog.init.
package com.bytedance.applog;

/**
 * Holds settings for AppLog.init: aid and channel are fixed at construction, the UriConfig comes
 * from UriConfig.DEFAULT until replaced, and each flag stays false until set; AppLog.init reads
 * only isAutoStart.
 */
public class InitConfig {
    private final String aid;
    private final String channel;
    private UriConfig uriConfig = UriConfig.createUriConfig(UriConfig.DEFAULT);
    private boolean abEnable;
    private boolean autoStart;
    private boolean imeiEnable;
    private boolean autoTrackEnabled;
    private boolean logEnable;
    private boolean enablePlay;

    public InitConfig(String aid, String channel) {
        this.aid = aid;
        this.channel = channel;
    }

    public String getAid() { return aid; }
    public String getChannel() { return channel; }

    public UriConfig getUriConfig() { return uriConfig; }
    public void setUriConfig(UriConfig uriConfig) { this.uriConfig = uriConfig; }
    public void setUriConfig(int region) { this.uriConfig = UriConfig.createUriConfig(region); }

    public boolean isAbEnable() { return abEnable; }
    public void setAbEnable(boolean abEnable) { this.abEnable = abEnable; }
    public boolean isAutoStart() { return autoStart; }
    public void setAutoStart(boolean autoStart) { this.autoStart = autoStart; }
    public boolean isImeiEnable() { return imeiEnable; }
    public void setImeiEnable(boolean imeiEnable) { this.imeiEnable = imeiEnable; }
    public boolean isAutoTrackEnabled() { return autoTrackEnabled; }
    public void setAutoTrackEnabled(boolean autoTrackEnabled) { this.autoTrackEnabled = autoTrackEnabled; }
    public boolean isLogEnable() { return logEnable; }
    public void setLogEnable(boolean logEnable) { this.logEnable = logEnable; }
    public boolean isEnablePlay() { return enablePlay; }
    public void setEnablePlay(boolean enablePlay) { this.enablePlay = enablePlay; }
}
