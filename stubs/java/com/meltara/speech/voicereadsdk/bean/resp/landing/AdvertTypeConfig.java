// Stand-in for the Xlx speech-voice red-packet SDK (com.meltara.speech.voicereadsdk, not served by any registry;
// the tree holds only livevideo/LiveVideoMallClickListener.java of it).
// AdvertTypeConfig: how a landing page shows its goods (2 = the goods list URL in a web page, else the list page).
package com.meltara.speech.voicereadsdk.bean.resp.landing;

import java.io.Serializable;

public class AdvertTypeConfig implements Serializable {
    private int goodsListShowType;
    private String goodsListUrl;

    public int getGoodsListShowType() { return goodsListShowType; }
    public void setGoodsListShowType(int type) { goodsListShowType = type; }
    public String getGoodsListUrl() { return goodsListUrl; }
    public void setGoodsListUrl(String url) { goodsListUrl = url; }
}
