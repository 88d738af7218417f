// Stand-in for ByteDance AppLog's com.bytedance.applog.UriConfig (not served by any registry): which report region.
package com.bytedance.applog;

public class UriConfig {
    public static final int DEFAULT = 0;
    public static final int AMERICA = 1;
    public static final int SINGAPORE = 2;

    private final int region;

    private UriConfig(int region) {
        this.region = region;
    }

    public static UriConfig createUriConfig(int region) {
        return new UriConfig(region);
    }

    public int getRegion() {
        return region;
    }
}
