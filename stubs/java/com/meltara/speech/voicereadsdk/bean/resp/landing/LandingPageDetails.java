// Stand-in for the Xlx speech-voice red-packet SDK (com.meltara.speech.voicereadsdk, not served by any registry;
// the tree holds only livevideo/LiveVideoMallClickListener.java of it).
// LandingPageDetails: an ad's landing page (passed between the SDK's pages).
package com.meltara.speech.voicereadsdk.bean.resp.landing;

import java.io.Serializable;

public class LandingPageDetails implements Serializable {
    private String title;
    private String url;
    private AdvertTypeConfig advertTypeConfig = new AdvertTypeConfig();

    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getUrl() { return url; }
    public void setUrl(String url) { this.url = url; }
    public AdvertTypeConfig getAdvertTypeConfig() { return advertTypeConfig; }
    public void setAdvertTypeConfig(AdvertTypeConfig config) { advertTypeConfig = config == null ? new AdvertTypeConfig() : config; }
}
