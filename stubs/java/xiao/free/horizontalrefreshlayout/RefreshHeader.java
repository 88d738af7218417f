// Stand-in for the HorizontalRefreshLayout library's xiao.free.horizontalrefreshlayout.RefreshHeader (not served by
// any registry): the header contract the layout drives while the user drags sideways.
package xiao.free.horizontalrefreshlayout;

import android.view.View;
import android.view.ViewGroup;

public interface RefreshHeader {
    /** The header view, created for the given refresh layout. */
    View getView(ViewGroup container);

    /** Dragging starts; currentStateOnScreen is the layout's state (start or end side). */
    void onStart(int currentStateOnScreen, View refreshHead);

    /** dragDelta: distance dragged; fraction: how far towards the release point (0..1+). */
    void onDragging(float dragDelta, float fraction, View refreshHead);

    void onReadyToRelease(View refreshHead);

    void onRefreshing(View refreshHead);
}
