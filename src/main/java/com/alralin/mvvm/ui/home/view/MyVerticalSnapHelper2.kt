/*
 * Chooses between only the first two attached rows instead of the nearest top, which suits rows of
 * different heights. The scroll distance still comes from the parent's top alignment.
 */
package com.alralin.mvvm.ui.home.view

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Top-aligned pager snapping for a vertical list whose rows differ in height (a header row, then
 * playlet cards): the first visible row snaps to the top unless more than half of it has scrolled
 * out, then the next row does.
 */
class MyVerticalSnapHelper2 : MyVerticalSnapHelper() {

    override fun findSnapView(layoutManager: RecyclerView.LayoutManager): View? {
        if (!layoutManager.canScrollVertically()) {
            return super.findSnapView(layoutManager)
        }
        val helper = getVerticalHelper(layoutManager)
        val first = layoutManager.getChildAt(0) ?: return null
        // With a single attached row there is nothing to move to, so that row snaps itself.
        val next = layoutManager.getChildAt(1) ?: return first
        // Past half of the first visible item, the next one snaps to the top.
        val firstVisible = helper.getDecoratedEnd(first) - helper.startAfterPadding
        // For example, a 400px row with 120px still showing gives 240 < 400, so the next row snaps
        // up; with 250px showing, 500 ≥ 400 keeps the first.
        return if (firstVisible * 2 < helper.getDecoratedMeasurement(first)) next else first
    }
}
