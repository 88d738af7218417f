/*
 * Snaps a vertical RecyclerView so that one item's top edge lands on the list's top padding line.
 * findSnapView picks the attached child whose top is nearest that line, and
 * calculateDistanceToFinalSnap returns the vertical scroll that moves it there. Fling targeting
 * stays with PagerSnapHelper. Both methods share one cached OrientationHelper.
 */
package com.alralin.mvvm.ui.home.view

import android.view.View
import androidx.recyclerview.widget.OrientationHelper
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView

/**
 * Pager snapping for a vertical list: one item per fling, and the snapped item's top is aligned
 * with the list's top (PagerSnapHelper itself centres it).
 */
open class MyVerticalSnapHelper : PagerSnapHelper() {

    /**
     * Caches the helper for the last layout manager seen; getVerticalHelper replaces it when a
     * different one is passed.
     */
    private var verticalHelper: OrientationHelper? = null

    override fun calculateDistanceToFinalSnap(layoutManager: RecyclerView.LayoutManager, targetView: View): IntArray {
        val out = IntArray(2)
        if (layoutManager.canScrollVertically()) {
            val helper = getVerticalHelper(layoutManager)
            // Gives the distance from the item's decorated top to the top padding. For example, a
            // top at 130 with padding 10 scrolls by 120; a negative result scrolls the other way.
            out[1] = helper.getDecoratedStart(targetView) - helper.startAfterPadding
        }
        return out
    }

    override fun findSnapView(layoutManager: RecyclerView.LayoutManager): View? {
        if (!layoutManager.canScrollVertically()) {
            return super.findSnapView(layoutManager)
        }
        val helper = getVerticalHelper(layoutManager)
        val start = helper.startAfterPadding
        var closest: View? = null
        var closestDistance = Int.MAX_VALUE
        // Scans the attached children in a line. For example, tops 200 above and 300 below the
        // line give distances 200 and 300, so the first child wins. A tie keeps the earlier child,
        // and no children returns null.
        for (i in 0 until layoutManager.childCount) {
            val child = layoutManager.getChildAt(i) ?: continue
            val distance = Math.abs(helper.getDecoratedStart(child) - start)
            if (distance < closestDistance) {
                closestDistance = distance
                closest = child
            }
        }
        return closest
    }

    protected fun getVerticalHelper(layoutManager: RecyclerView.LayoutManager): OrientationHelper {
        val helper = verticalHelper
        // Rebuilds the helper whenever the layout manager changes, so measurements never come from
        // a detached manager.
        if (helper == null || helper.layoutManager !== layoutManager) {
            return OrientationHelper.createVerticalHelper(layoutManager).also { verticalHelper = it }
        }
        return helper
    }
}
