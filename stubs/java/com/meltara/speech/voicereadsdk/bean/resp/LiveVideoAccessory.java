// Stand-in for the Xlx speech-voice red-packet SDK (com.meltara.speech.voicereadsdk, not served by any registry;
// the tree holds only livevideo/LiveVideoMallClickListener.java of it).
// LiveVideoAccessory: the goods a live video sells (name, price, page URL each).
package com.meltara.speech.voicereadsdk.bean.resp;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class LiveVideoAccessory implements Serializable {
    public static class Goods implements Serializable {
        public String name;
        public String price;
        public String url;
    }

    private List<Goods> goodsList = new ArrayList<>();

    public List<Goods> getGoodsList() { return goodsList; }
    public void setGoodsList(List<Goods> list) { goodsList = list == null ? new ArrayList<>() : list; }
}
