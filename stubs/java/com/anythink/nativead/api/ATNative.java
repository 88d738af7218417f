// Stand-in for the TopOn (AnyThink) ad SDK (com.anythink, not served by any registry); the ads come from
// stubs.ads.StandInAds: nothing is loaded from a network.
// ATNative: requests a native ad for a placement; makeAdRequest answers on the main thread (loaded, or load fail
// when the placement is empty or the network does not fill).
package com.anythink.nativead.api;

import android.content.Context;

import com.anythink.core.api.ATAdStatusInfo;
import com.anythink.core.api.AdError;

import java.util.HashMap;
import java.util.Map;

import stubs.ads.StandInAds;

public class ATNative {
    private final Context context;
    private final String placementId;
    private final String network;
    private final ATNativeNetworkListener listener;
    private Map<String, Object> localExtra = new HashMap<>();
    private NativeAd loaded;
    private boolean loading;

    public ATNative(Context context, String placementId, ATNativeNetworkListener listener) {
        this(context, placementId, listener, "topon");
    }

    protected ATNative(Context context, String placementId, ATNativeNetworkListener listener, String network) {
        this.context = context;
        this.placementId = placementId;
        this.listener = listener;
        this.network = network;
    }

    /**
     * The extra map is kept but makeAdRequest never reads it in this stub, while TopOn passes it
     * along with the ad request as extra settings.
     */
    public void setLocalExtra(Map<String, Object> extra) {
        localExtra = extra == null ? new HashMap<>() : new HashMap<>(extra);
    }

    public Map<String, Object> getLocalExtra() {
        return new HashMap<>(localExtra);
    }

    public void makeAdRequest() {
        if (loading) return;
        loading = true;
        StandInAds.post(() -> {
            loading = false;
            if (!StandInAds.fills(network, placementId)) {
                if (listener != null) listener.onNativeAdLoadFail(new AdError(String.valueOf(StandInAds.ERROR_NO_FILL), StandInAds.NO_FILL_MESSAGE));
                return;
            }
            loaded = new NativeAd(context, placementId, network);
            if (listener != null) listener.onNativeAdLoaded();
        });
    }

    public ATAdStatusInfo checkAdStatus() {
        return new ATAdStatusInfo(loading, loaded != null);
    }

    /** The loaded ad, handed out once. */
    public NativeAd getNativeAd() {
        NativeAd ad = loaded;
        loaded = null;
        return ad;
    }
}
