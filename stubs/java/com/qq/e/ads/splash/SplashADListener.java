// Stand-in for Tencent's GDT / Youlianghui ad SDK (com.qq.e, not served by any registry); the ads come from
// stubs.ads.StandInAds: nothing is loaded from a network.
package com.qq.e.ads.splash;

import com.qq.e.comm.util.AdError;

public interface SplashADListener {
    void onADDismissed();

    void onNoAD(AdError error);

    void onADPresent();

    void onADClicked();

    void onADTick(long millisUntilFinished);

    void onADExposure();

    void onADLoaded(long expireTimestamp);
}
