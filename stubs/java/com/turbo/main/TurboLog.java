// Stand-in for the Turbo ad SDK (com.turbo.main, not served by any registry; its native ads sit on TopOn's
// com.anythink classes, also stand-ins); the ads come from stubs.ads.StandInAds: nothing is loaded from a network.
package com.turbo.main;

import android.util.Log;

public final class TurboLog {
    private static final String TAG = "TurboAd";
    public static boolean isEnableLog = false;

    private TurboLog() {
    }

    public static void i(String msg) {
        if (isEnableLog) Log.i(TAG, String.valueOf(msg));
    }

    public static void e(String msg) {
        if (isEnableLog) Log.e(TAG, String.valueOf(msg));
    }
}
