// Stand-in for the TopOn (AnyThink) ad SDK (com.anythink, not served by any registry); the ads come from
// stubs.ads.StandInAds: nothing is loaded from a network.
// ATNativeMaterial: the parts of a self-rendered ad. The stand-in's ads have a title, text and button, no image URLs,
// and a plain media view.
package com.anythink.nativead.api;

import android.content.Context;
import android.view.View;

import stubs.ads.StandInAds;

public class ATNativeMaterial {
    private final Context context;
    private final String network;

    ATNativeMaterial(Context context, String network) {
        this.context = context;
        this.network = network;
    }

    public String getIconImageUrl() { return ""; }
    /**
     * Fixed texts in this stub, the same for every ad; in TopOn they come from the ad that was
     * loaded.
     */
    public String getTitle() { return "广告"; }
    public String getDescriptionText() { return "这是一条广告"; }
    public String getCallToActionText() { return "查看详情"; }
    public String getMainImageUrl() { return ""; }

    public View getAdMediaView(Object... args) {
        return StandInAds.adView(context, network, "视频");
    }
}
