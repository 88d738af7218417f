// Stand-in for the Turbo ad SDK (com.turbo.main, not served by any registry; its native ads sit on TopOn's
// com.anythink classes, also stand-ins); the ads come from stubs.ads.StandInAds: nothing is loaded from a network.
package com.turbo.main.tn;

import android.content.Context;
import android.util.AttributeSet;

import com.anythink.nativead.api.ATNativeAdView;

public class MKNativeAdView extends ATNativeAdView {
    public MKNativeAdView(Context context) {
        super(context);
    }

    public MKNativeAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
