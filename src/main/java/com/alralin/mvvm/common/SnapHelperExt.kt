/*
 * Looks up the view a SnapHelper would settle on through the list's current layout manager and
 * maps it to an adapter position. Nothing is cached, so each call reflects the list as it is now.
 */
package com.alralin.mvvm.common

import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SnapHelper

/**
 * Adapter position of the view this SnapHelper snaps to in the given list, or
 * RecyclerView.NO_POSITION when there is no layout manager or no snap view.
 */
fun SnapHelper.getSnapPosition(recyclerView: RecyclerView): Int {
    val layoutManager = recyclerView.layoutManager ?: return RecyclerView.NO_POSITION
    val snapView = findSnapView(layoutManager) ?: return RecyclerView.NO_POSITION
    return layoutManager.getPosition(snapView)
}
