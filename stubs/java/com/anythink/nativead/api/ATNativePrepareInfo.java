// Stand-in for the TopOn (AnyThink) ad SDK (com.anythink, not served by any registry); the ads come from
// stubs.ads.StandInAds: nothing is loaded from a network.
// ATNativePrepareInfo: which views of a self-rendered ad are its main image and its click areas.
package com.anythink.nativead.api;

import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class ATNativePrepareInfo {
    private View mainImageView;
    private List<View> clickViewList = new ArrayList<>();
    private FrameLayout.LayoutParams choiceViewLayoutParams;

    public View getMainImageView() { return mainImageView; }
    public void setMainImageView(View view) { mainImageView = view; }
    public List<View> getClickViewList() { return clickViewList; }
    public void setClickViewList(List<View> views) { clickViewList = views == null ? new ArrayList<>() : views; }
    public FrameLayout.LayoutParams getChoiceViewLayoutParams() { return choiceViewLayoutParams; }
    public void setChoiceViewLayoutParams(FrameLayout.LayoutParams params) { choiceViewLayoutParams = params; }
}
