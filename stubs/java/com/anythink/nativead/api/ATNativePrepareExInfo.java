// Stand-in for the TopOn (AnyThink) ad SDK (com.anythink, not served by any registry); the ads come from
// stubs.ads.StandInAds: nothing is loaded from a network.
package com.anythink.nativead.api;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class ATNativePrepareExInfo extends ATNativePrepareInfo {
    private List<View> creativeClickViewList = new ArrayList<>();

    public List<View> getCreativeClickViewList() { return creativeClickViewList; }
    public void setCreativeClickViewList(List<View> views) { creativeClickViewList = views == null ? new ArrayList<>() : views; }
}
