// Stand-in for Tencent's GDT / Youlianghui ad SDK (com.qq.e, not served by any registry); the ads come from
// stubs.ads.StandInAds: nothing is loaded from a network.
// SplashAD: showAd(container) fetches and shows: onADLoaded → onADPresent → onADExposure → onADTick… → onADDismissed
// (skipped or counted down); no fill / no init → onNoAD.
package com.qq.e.ads.splash;

import android.content.Context;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;

import com.qq.e.comm.compliance.DownloadConfirmListener;
import com.qq.e.comm.constants.LoadAdParams;
import com.qq.e.comm.managers.GDTAdSdk;
import com.qq.e.comm.pi.IBidding;
import com.qq.e.comm.util.AdError;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import stubs.ads.StandInAds;

public class SplashAD implements IBidding {
    static final String NETWORK = "gdt";
    private static final long EXPIRE_MS = 30 * 60 * 1000L;

    private final Context context;
    private final String posId;
    private final SplashADListener listener;
    /**
     * The fetch timeout passed here is never read in this stub, so onNoAD never comes from a slow
     * fetch, while the SDK gives up fetching after this many milliseconds.
     */
    private final int fetchDelay;
    private final String token;
    private int bidEcpm = -1;
    private final Map<String, Object> extraInfo = new HashMap<>();
    private LoadAdParams loadAdParams;
    private DownloadConfirmListener downloadConfirmListener;

    public SplashAD(Context context, String posId, SplashADListener listener, int fetchDelay) {
        this(context, posId, listener, fetchDelay, null);
    }

    public SplashAD(Context context, String posId, SplashADListener listener, int fetchDelay, String token) {
        this.context = context;
        this.posId = posId;
        this.listener = listener;
        this.fetchDelay = fetchDelay;
        this.token = token;
    }

    public void showAd(ViewGroup container) {
        StandInAds.post(() -> {
            if (!GDTAdSdk.isInitialized() || !StandInAds.fills(NETWORK, posId) || container == null) {
                if (listener != null) listener.onNoAD(new AdError(StandInAds.ERROR_NO_FILL,
                        !GDTAdSdk.isInitialized() ? "sdk not init" : StandInAds.NO_FILL_MESSAGE));
                return;
            }
            extraInfo.put("request_id", UUID.randomUUID().toString());
            extraInfo.put("mp", "");
            if (listener != null) listener.onADLoaded(SystemClock.elapsedRealtime() + EXPIRE_MS);
            View view = StandInAds.splashView(container.getContext(), NETWORK, new StandInAds.SplashListener() {
                @Override
                public void onShow() {
                    if (listener == null) return;
                    listener.onADPresent();
                    listener.onADExposure();
                }

                @Override
                public void onClick() {
                    if (listener != null) listener.onADClicked();
                }

                @Override
                public void onTick(long millisLeft) {
                    if (listener != null) listener.onADTick(millisLeft);
                }

                @Override
                public void onSkip() {
                    if (listener != null) listener.onADDismissed();
                }

                @Override
                public void onTimeOver() {
                    if (listener != null) listener.onADDismissed();
                }
            });
            container.removeAllViews();
            container.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        });
    }

    public String getECPMLevel() { return ""; }
    public int getECPM() { return bidEcpm; }
    public Map<String, Object> getExtraInfo() { return new HashMap<>(extraInfo); }
    public void setLoadAdParams(LoadAdParams params) { loadAdParams = params; }
    public void setDownloadConfirmListener(DownloadConfirmListener l) { downloadConfirmListener = l; }

    /**
     * Both notifications do nothing in this stub, while the SDK reports the bidding outcome to its
     * ad network.
     */
    @Override public void sendWinNotification(Map<String, Object> map) { }
    @Override public void sendLossNotification(Map<String, Object> map) { }
    @Override public void setBidECPM(int price) { bidEcpm = price; }
}
