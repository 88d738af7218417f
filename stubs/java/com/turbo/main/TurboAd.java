// Stand-in for the Turbo ad SDK (com.turbo.main, not served by any registry; its native ads sit on TopOn's
// com.anythink classes, also stand-ins); the ads come from stubs.ads.StandInAds: nothing is loaded from a network.
// TurboAd: start with the app id, and make reward and native ads. Ads made before start fail to load.
package com.turbo.main;

import android.app.Activity;
import android.content.Context;

import com.turbo.main.tn.MKNative;
import com.turbo.main.tn.MKRewardAd;
import com.turbo.main.tn.NativeAdLoadListener;

public final class TurboAd {
    private static volatile String appId;

    private TurboAd() {
    }

    public static void startWithAppId(Context context, String id) {
        if (context == null) throw new IllegalArgumentException("context is null");
        appId = id;
        TurboLog.i("start " + id);
    }

    public static boolean isStarted() {
        return appId != null && !appId.isEmpty();
    }

    public static MKRewardAd createRewardAd(Activity activity, String adId, String userId, String userData) {
        return new MKRewardAd(activity, adId, userId, userData);
    }

    public static MKNative createNativeAd(Context context, String placementId, NativeAdLoadListener listener) {
        return new MKNative(context, placementId, listener);
    }
}
