// Stand-in for the Xlx speech-voice red-packet SDK (com.meltara.speech.voicereadsdk, not served by any registry;
// the tree holds only livevideo/LiveVideoMallClickListener.java of it).
package com.meltara.speech.voicereadsdk.bean;

public class VoiceConfig {
    private String appId;
    private String appSecret;
    private boolean debug;

    public String getAppId() { return appId; }
    public String getAppSecret() { return appSecret; }
    public boolean isDebug() { return debug; }

    public static class Builder {
        private final VoiceConfig c = new VoiceConfig();

        public Builder appId(String appId) { c.appId = appId; return this; }
        public Builder appSecret(String appSecret) { c.appSecret = appSecret; return this; }
        public Builder debug(boolean debug) { c.debug = debug; return this; }
        public VoiceConfig build() { return c; }
    }
}
