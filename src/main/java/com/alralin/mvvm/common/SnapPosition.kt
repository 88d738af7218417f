package com.alralin.mvvm.common

import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SnapHelper

/**
 * Adapter position of the item the snap helper settles on in [recyclerView], or
 * [RecyclerView.NO_POSITION] while nothing is laid out.
 */
fun SnapHelper.getSnapPosition(recyclerView: RecyclerView): Int {
    val layoutManager = recyclerView.layoutManager ?: return RecyclerView.NO_POSITION
    val snapView = findSnapView(layoutManager) ?: return RecyclerView.NO_POSITION
    return layoutManager.getPosition(snapView)
}

/**
 * The same as [SnapHelper.getSnapPosition], for callers that pass the helper in.
 */
@JvmName("getSnapPositionOf")
fun getSnapPosition(snapHelper: SnapHelper, recyclerView: RecyclerView): Int =
    snapHelper.getSnapPosition(recyclerView)
