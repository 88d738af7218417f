// Stand-in for Tencent's GDT / Youlianghui ad SDK (com.qq.e, not served by any registry); the ads come from
// stubs.ads.StandInAds: nothing is loaded from a network.
package com.qq.e.comm.compliance;

public interface DownloadConfirmCallBack {
    void onConfirm();

    void onCancel();
}
