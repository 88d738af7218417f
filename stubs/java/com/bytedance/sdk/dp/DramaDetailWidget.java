// Part of the Pangrowth drama SDK stand-in (not an SDK class): the IDPWidget that createDramaDetail returns.
package com.bytedance.sdk.dp;

import androidx.fragment.app.Fragment;

final class DramaDetailWidget implements IDPWidget {
    private final DramaDetailFragment fragment;

    DramaDetailWidget(DPWidgetDramaDetailParams params) {
        fragment = new DramaDetailFragment();
        fragment.params = params;
    }

    @Override
    public Fragment getFragment() {
        return fragment;
    }

    @Override
    public void destroy() {
        fragment.release();
    }

    @Override
    public int getCurrentDramaIndex() {
        return fragment.currentIndex;
    }

    @Override
    public void setCurrentDramaIndex(int index) {
        fragment.goTo(index, 0);
    }

    @Override
    public void seekTo(long ms) {
        fragment.seekTo(ms);
    }
}
