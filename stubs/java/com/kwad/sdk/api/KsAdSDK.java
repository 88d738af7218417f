// Stand-in for the Kuaishou ad SDK (com.kwad.sdk.api, not served by any registry); the ads come from
// stubs.ads.StandInAds: nothing is loaded from a network.
// KsAdSDK: init and the load manager. Loads before init fail, as the SDK's do.
package com.kwad.sdk.api;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

import stubs.ads.StandInAds;

public final class KsAdSDK {
    static final String NETWORK = "ks";
    public static final int ERROR_NOT_INIT = 40003;
    private static volatile SdkConfig config;
    private static final KsLoadManager LOAD_MANAGER = new Loader();

    private KsAdSDK() {
    }

    public static boolean init(Context context, SdkConfig sdkConfig) {
        if (context == null || sdkConfig == null || sdkConfig.getAppId() == null || sdkConfig.getAppId().isEmpty()) return false;
        config = sdkConfig;
        return true;
    }

    public static KsLoadManager getLoadManager() {
        return LOAD_MANAGER;
    }

    private static final class Loader implements KsLoadManager {
        @Override
        public void loadRewardVideoAd(KsScene scene, RewardVideoAdListener listener) {
            StandInAds.post(() -> {
                if (listener == null) return;
                if (config == null) {
                    listener.onError(ERROR_NOT_INIT, "sdk not init");
                    return;
                }
                if (scene == null || scene.getPosId() <= 0 || !StandInAds.fills(NETWORK, String.valueOf(scene.getPosId()))) {
                    listener.onError(StandInAds.ERROR_NO_FILL, StandInAds.NO_FILL_MESSAGE);
                    return;
                }
                List<KsRewardVideoAd> ads = new ArrayList<>(Collections.singletonList(new RewardAd()));
                listener.onRewardVideoResult(ads);
                listener.onRewardVideoAdLoad(ads);
            });
        }

        @Override
        public String getBidRequestToken(KsScene scene) {
            return scene == null ? "" : "ks-bid-" + scene.getPosId() + "-" + UUID.randomUUID();
        }

        @Override
        public String getBidRequestTokenV2(KsScene scene) {
            return scene == null ? "" : "ks-bid2-" + scene.getPosId() + "-" + UUID.randomUUID();
        }
    }

    private static final class RewardAd implements KsRewardVideoAd {
        private RewardAdInteractionListener listener;
        private boolean shown;
        private long played;

        @Override
        public boolean isAdEnable() {
            return !shown;
        }

        @Override
        public int getECPM() {
            // Always 0 in this stub, unlike the Kuaishou SDK, where this reports the loaded ad's
            // eCPM price. Any bidding or price comparison that reads it sees no price.
            return 0;
        }

        @Override
        public void showRewardVideoAd(Activity activity, KsVideoPlayConfig config) {
            if (shown) return;
            boolean ok = StandInAds.showFullScreen(activity, NETWORK, new StandInAds.FullScreenListener() {
                @Override
                public void onShow() {
                    if (listener != null) listener.onVideoPlayStart();
                }

                @Override
                public void onClick() {
                    if (listener != null) listener.onAdClicked();
                }

                @Override
                public void onProgress(long position, long duration) {
                    played = position;
                }

                @Override
                public void onComplete() {
                    if (listener == null) return;
                    listener.onRewardVerify();
                    listener.onRewardVerify(Collections.emptyMap());
                    listener.onVideoPlayEnd();
                }

                @Override
                public void onSkip() {
                    if (listener != null) listener.onVideoSkipToEnd(played);
                }

                @Override
                public void onClose() {
                    if (listener != null) listener.onPageDismiss();
                }
            });
            if (!ok) {
                if (listener != null) listener.onVideoPlayError(-1, 0);
                return;
            }
            shown = true;
        }

        @Override
        public void setRewardAdInteractionListener(RewardAdInteractionListener l) {
            listener = l;
        }

        @Override
        public void setInnerAdInteractionListener(KsInnerAd.KsInnerAdInteractionListener l) {
            // the stand-in's reward page holds no inner ads
        }
    }
}
