/*
 * Adds a fixed gap after every item except the last of a RecyclerView: on the right in a
 * horizontal list, below otherwise.
 */
package com.alralin.business.adapter

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Leaves [spacing] pixels between neighbouring items of a linear list, across a horizontal list and
 * down a vertical one; none after the last item.
 */
class ItemSpacingDecoration(private val spacing: Int) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        // NO_POSITION comes for a view not bound to an adapter position. Example: with 3 items,
        // positions 0 and 1 get the gap and 2 gets none.
        if (position == RecyclerView.NO_POSITION || position == state.itemCount - 1) return
        // A layout manager that is not a LinearLayoutManager counts as vertical.
        val horizontal = (parent.layoutManager as? LinearLayoutManager)?.orientation == RecyclerView.HORIZONTAL
        if (horizontal) outRect.right = spacing else outRect.bottom = spacing
    }
}
