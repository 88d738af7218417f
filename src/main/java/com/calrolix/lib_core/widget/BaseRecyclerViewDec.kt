/*
 * Delegates RecyclerView item offsets to a single callback, so callers can set spacing per
 * position with a lambda.
 */
package com.calrolix.lib_core.widget

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Item decoration whose offsets come from [result], called with the item's adapter position and
 * the rect to fill.
 */
open class BaseRecyclerViewDec(val result: Decoration) : RecyclerView.ItemDecoration() {

    fun interface Decoration {
        fun onItemOffsets(position: Int, outRect: Rect?)
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // getChildAdapterPosition can be NO_POSITION (-1) for a view being removed, so callbacks
        // must tolerate it.
        result.onItemOffsets(parent.getChildAdapterPosition(view), outRect)
    }
}
