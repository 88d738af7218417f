// Stand-in for Tencent's GDT / Youlianghui ad SDK (com.qq.e, not served by any registry); the ads come from
// stubs.ads.StandInAds: nothing is loaded from a network.
// GlobalSetting: process-wide options the app sets before loading.
package com.qq.e.comm.managers.setting;

import java.util.HashMap;
import java.util.Map;

public final class GlobalSetting {
    private static boolean collectAppInstallStatus;
    private static int channel;
    private static boolean enableMediationTool;
    private static final Map<String, Boolean> agreeReadPrivacyInfo = new HashMap<>();

    private GlobalSetting() {
    }

    public static void setEnableCollectAppInstallStatus(boolean enable) { collectAppInstallStatus = enable; }
    public static boolean isEnableCollectAppInstallStatus() { return collectAppInstallStatus; }
    public static void setChannel(int value) { channel = value; }
    public static int getChannel() { return channel; }
    public static void setEnableMediationTool(boolean enable) { enableMediationTool = enable; }
    public static boolean isEnableMediationTool() { return enableMediationTool; }

    public static synchronized void setAgreeReadPrivacyInfo(Map<String, Boolean> info) {
        if (info != null) agreeReadPrivacyInfo.putAll(info);
    }

    public static synchronized Map<String, Boolean> getAgreeReadPrivacyInfo() {
        return new HashMap<>(agreeReadPrivacyInfo);
    }
}
