// Stand-in for the Pangrowth drama SDK's com.bytedance.sdk.dp.DPDramaDetailConfig: how the drama page behaves.
// In "specific" mode the app decides which episodes are locked (IDPDramaListener.isNeedBlock) and unlocks them
// (showAdIfNeeded's callback); in "common" mode the first freeSet episodes are free and the rest are locked.
package com.bytedance.sdk.dp;

import android.view.View;

public class DPDramaDetailConfig {
    public static final String COMMON_DETAIL = "common";
    public static final String SPECIFIC_DETAIL = "specific";

    final String mode;
    boolean infiniteScrollEnabled = true;
    boolean hideLeftTopTips;
    View.OnClickListener leftTopTipsListener;
    boolean hideMore;
    boolean showCellularToast;
    /** Free episodes from the first; -1 = not set. */
    int freeSet = -1;
    /** Episodes one unlock opens; -1 = not set (one). */
    int lockSet = -1;
    IDPDramaListener listener;
    IDPAdListener adListener;

    private DPDramaDetailConfig(String mode) {
        this.mode = mode == null ? COMMON_DETAIL : mode;
    }

    public static DPDramaDetailConfig obtain(String mode) {
        return new DPDramaDetailConfig(mode);
    }

    public DPDramaDetailConfig infiniteScrollEnabled(boolean enabled) {
        this.infiniteScrollEnabled = enabled;
        return this;
    }

    public DPDramaDetailConfig hideLeftTopTips(boolean hide, View.OnClickListener listener) {
        this.hideLeftTopTips = hide;
        this.leftTopTipsListener = listener;
        return this;
    }

    public DPDramaDetailConfig hideMore(boolean hide) {
        this.hideMore = hide;
        return this;
    }

    public DPDramaDetailConfig showCellularToast(boolean show) {
        this.showCellularToast = show;
        return this;
    }

    public DPDramaDetailConfig freeSet(int freeSet) {
        this.freeSet = freeSet;
        return this;
    }

    public DPDramaDetailConfig lockSet(int lockSet) {
        this.lockSet = lockSet;
        return this;
    }

    public DPDramaDetailConfig listener(IDPDramaListener listener) {
        this.listener = listener;
        return this;
    }

    public DPDramaDetailConfig adListener(IDPAdListener adListener) {
        this.adListener = adListener;
        return this;
    }
}
