// Stand-in for Tencent's GDT / Youlianghui ad SDK (com.qq.e, not served by any registry); the ads come from
// stubs.ads.StandInAds: nothing is loaded from a network.
package com.qq.e.ads.rewardvideo;

import com.qq.e.comm.util.AdError;

import java.util.Map;

public interface RewardVideoADListener {
    void onADLoad();

    void onVideoCached();

    void onADShow();

    void onADExpose();

    void onReward(Map<String, Object> map);

    void onADClick();

    void onVideoComplete();

    void onADClose();

    void onError(AdError error);
}
