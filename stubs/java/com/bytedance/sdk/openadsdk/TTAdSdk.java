// Stand-in for the CSJ / GroMore ad SDK (com.bytedance.sdk.openadsdk, only on ByteDance's own repository); the ads
// come from stubs.ads.StandInAds: nothing is loaded from a network.
// TTAdSdk: init/start, and the ad manager.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

import stubs.ads.StandInAds;

public final class TTAdSdk {
    public interface Callback {
        void success();

        void fail(int code, String msg);
    }

    private static TTAdConfig config;
    private static volatile boolean ready;
    private static final TTAdManager MANAGER = StandInTTAdNative::new;

    private TTAdSdk() {
    }

    public static void init(Context context, TTAdConfig adConfig) {
        if (context == null || adConfig == null) throw new IllegalArgumentException("context and config are required");
        config = adConfig;
    }

    /** Ready once init gave an app id; answers on the main thread. */
    public static void start(Callback callback) {
        StandInAds.post(() -> {
            boolean ok = config != null && config.getAppId() != null && !config.getAppId().isEmpty();
            ready = ok;
            if (callback == null) return;
            if (ok) callback.success();
            else callback.fail(4000, "TTAdSdk.init was not called with an app id");
        });
    }

    public static boolean isSdkReady() {
        return ready;
    }

    public static TTAdManager getAdManager() {
        return MANAGER;
    }
}
