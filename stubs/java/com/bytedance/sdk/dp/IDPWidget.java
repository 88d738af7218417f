// Stand-in for the Pangrowth drama SDK's com.bytedance.sdk.dp.IDPWidget: a created drama page.
package com.bytedance.sdk.dp;

import androidx.fragment.app.Fragment;

public interface IDPWidget {
    Fragment getFragment();

    void destroy();

    /** The episode shown, from 1. */
    int getCurrentDramaIndex();

    /** Moves to an episode (from 1); a locked one asks the app first, as on a page change. */
    void setCurrentDramaIndex(int index);

    /** Seeks the episode shown to ms. */
    void seekTo(long ms);
}
