// Stand-in for the Turbo ad SDK (com.turbo.main, not served by any registry; its native ads sit on TopOn's
// com.anythink classes, also stand-ins); the ads come from stubs.ads.StandInAds: nothing is loaded from a network.
package com.turbo.main.tn;

public class MKError {
    private final int code;
    private final String desc;

    public MKError(int code, String desc) {
        this.code = code;
        this.desc = desc;
    }

    public int getCode() { return code; }
    public String getDesc() { return desc; }
    public String getFullErrorInfo() { return "code[ " + code + " ],desc[ " + desc + " ]"; }
}
