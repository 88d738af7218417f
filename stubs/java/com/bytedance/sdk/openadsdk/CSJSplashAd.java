// Stand-in for the CSJ / GroMore ad SDK (com.bytedance.sdk.openadsdk, only on ByteDance's own repository); the ads
// come from stubs.ads.StandInAds: nothing is loaded from a network.
// CSJSplashAd: the newer splash API; closeType 1 = skipped, 2 = counted down.
package com.bytedance.sdk.openadsdk;

import android.view.View;

public interface CSJSplashAd {
    int CLOSE_TYPE_CLICK_SKIP = 1;
    int CLOSE_TYPE_COUNT_DOWN_OVER = 2;

    interface SplashAdListener {
        void onSplashAdShow(CSJSplashAd ad);

        void onSplashAdClick(CSJSplashAd ad);

        void onSplashAdClose(CSJSplashAd ad, int closeType);
    }

    void setSplashAdListener(SplashAdListener listener);

    View getSplashView();
}
