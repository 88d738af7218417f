// Stand-in for the Pangrowth drama SDK's com.bytedance.sdk.dp.DPWidgetDramaDetailParams: which drama and episode
// the page opens, where in it, and with which config.
package com.bytedance.sdk.dp;

public class DPWidgetDramaDetailParams {
    long id;
    int index = 1;
    int currentDuration;
    DPDramaDetailConfig detailConfig = DPDramaDetailConfig.obtain(DPDramaDetailConfig.COMMON_DETAIL);

    private DPWidgetDramaDetailParams() {
    }

    public static DPWidgetDramaDetailParams obtain() {
        return new DPWidgetDramaDetailParams();
    }

    public DPWidgetDramaDetailParams detailConfig(DPDramaDetailConfig config) {
        if (config != null) this.detailConfig = config;
        return this;
    }

    public DPWidgetDramaDetailParams id(long id) {
        this.id = id;
        return this;
    }

    public DPWidgetDramaDetailParams index(int index) {
        this.index = index;
        return this;
    }

    /** Where to start in the episode, ms. */
    public DPWidgetDramaDetailParams currentDuration(int ms) {
        this.currentDuration = ms;
        return this;
    }
}
