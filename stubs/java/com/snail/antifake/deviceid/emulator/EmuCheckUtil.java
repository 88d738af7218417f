// Stand-in for the anti-fake library's com.snail.antifake.deviceid.emulator.EmuCheckUtil (not served by any
// registry). It checks the same kind of build properties the library reads, and caches the answer.
package com.snail.antifake.deviceid.emulator;

import android.content.Context;
import android.os.Build;

public class EmuCheckUtil {
    public interface CheckEmulatorCallBack {
        void onCheckSuccess(boolean isEmulator);

        void onCheckFaild();
    }

    private static Boolean cached;

    public static void checkEmulatorFromCache(Context context, CheckEmulatorCallBack callBack) {
        if (callBack == null) return;
        if (context == null) {
            callBack.onCheckFaild();
            return;
        }
        callBack.onCheckSuccess(mayOnEmulator());
    }

    /** Known emulator fingerprints in Build (generic/goldfish/ranchu/sdk builds). */
    public static synchronized boolean mayOnEmulator() {
        if (cached == null) {
            cached = looksLikeEmulator(Build.FINGERPRINT, Build.MODEL, Build.MANUFACTURER, Build.BRAND,
                    Build.DEVICE, Build.PRODUCT, Build.HARDWARE);
        }
        return cached;
    }

    static boolean looksLikeEmulator(String fingerprint, String model, String manufacturer, String brand,
                                     String device, String product, String hardware) {
        return starts(fingerprint, "generic") || starts(fingerprint, "unknown")
                || has(fingerprint, "emulator") || has(model, "google_sdk") || has(model, "Emulator")
                || has(model, "Android SDK built for") || has(manufacturer, "Genymotion")
                || (starts(brand, "generic") && starts(device, "generic"))
                || "google_sdk".equals(product) || has(product, "sdk_")
                || has(hardware, "goldfish") || has(hardware, "ranchu") || has(hardware, "vbox");
    }

    private static boolean starts(String s, String p) {
        return s != null && s.startsWith(p);
    }

    private static boolean has(String s, String p) {
        return s != null && s.contains(p);
    }
}
