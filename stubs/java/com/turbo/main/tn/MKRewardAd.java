// Stand-in for the Turbo ad SDK (com.turbo.main, not served by any registry; its native ads sit on TopOn's
// com.anythink classes, also stand-ins); the ads come from stubs.ads.StandInAds: nothing is loaded from a network.
// MKRewardAd: load → onRewardAdLoadSuccess (or onRewardAdLoadError); show → play start → (video) reward success →
// play end → (user closes) closed; skipped → closed. show answers asynchronously, like the SDK's ad activity, so a
// listener set right after show() hears it.
package com.turbo.main.tn;

import android.app.Activity;

import com.turbo.main.TurboAd;

import stubs.ads.StandInAds;

public class MKRewardAd {
    static final String NETWORK = "turbo";
    private final Activity activity;
    private final String adId;
    private final String userId;
    private final String userData;
    private RewardAdListener listener;
    private boolean ready;
    private boolean loading;

    public MKRewardAd(Activity activity, String adId, String userId, String userData) {
        this.activity = activity;
        this.adId = adId;
        this.userId = userId;
        this.userData = userData;
    }

    public void setAdListener(RewardAdListener l) {
        listener = l;
    }

    public void load() {
        if (loading || ready) return;
        loading = true;
        StandInAds.post(() -> {
            loading = false;
            if (!TurboAd.isStarted() || !StandInAds.fills(NETWORK, adId)) {
                if (listener != null) listener.onRewardAdLoadError(new MKError(StandInAds.ERROR_NO_FILL,
                        TurboAd.isStarted() ? StandInAds.NO_FILL_MESSAGE : "sdk not started"), adId);
                return;
            }
            ready = true;
            if (listener != null) listener.onRewardAdLoadSuccess(adId);
        });
    }

    public boolean isAdReady() {
        return ready;
    }

    public void show(Activity showIn) {
        StandInAds.post(() -> {
            if (!ready) {
                if (listener != null) listener.onRewardAdPlayError(new MKError(-1, "ad not ready"), adId);
                return;
            }
            MKAdInfo info = new MKAdInfo(adId);
            boolean ok = StandInAds.showFullScreen(showIn != null ? showIn : activity, NETWORK, new StandInAds.FullScreenListener() {
                @Override public void onShow() { if (listener != null) listener.onRewardAdPlayStart(info); }
                @Override public void onClick() { if (listener != null) listener.onRewardAdClicked(info); }
                @Override public void onComplete() {
                    if (listener == null) return;
                    listener.onRewardSuccess(info);
                    listener.onRewardAdPlayEnd(info);
                }
                @Override public void onClose() { if (listener != null) listener.onRewardAdClosed(info); }
            });
            if (ok) ready = false;
            else if (listener != null) listener.onRewardAdPlayError(new MKError(-2, "no activity to show in"), adId);
        });
    }
}
