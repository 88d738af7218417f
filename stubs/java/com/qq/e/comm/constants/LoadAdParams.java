// Stand-in for Tencent's GDT / Youlianghui ad SDK (com.qq.e, not served by any registry); the ads come from
// stubs.ads.StandInAds: nothing is loaded from a network.
// LoadAdParams: extra values passed with a load.
package com.qq.e.comm.constants;

import java.util.HashMap;
import java.util.Map;

public class LoadAdParams {
    private Map<String, String> passThroughInfo = new HashMap<>();

    public Map<String, String> getPassThroughInfo() { return passThroughInfo; }
    public void setPassThroughInfo(Map<String, String> info) { passThroughInfo = info == null ? new HashMap<>() : info; }
}
