// Stand-in for the TopOn (AnyThink) ad SDK (com.anythink, not served by any registry); the ads come from
// stubs.ads.StandInAds: nothing is loaded from a network.
// ATNativeAdView: the container a native ad renders into.
package com.anythink.nativead.api;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class ATNativeAdView extends FrameLayout {
    public ATNativeAdView(Context context) {
        super(context);
    }

    public ATNativeAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** (sic, the SDK's spelling) Empties the container. */
    public void destory() {
        removeAllViews();
    }
}
