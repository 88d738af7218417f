package com.alralin.mvvm.common

import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SnapHelper

/**
 * The same as [SnapHelper.getSnapPosition], for callers that pass the helper in.
 */
fun getSnapPosition(snapHelper: SnapHelper, recyclerView: RecyclerView): Int =
    snapHelper.getSnapPosition(recyclerView)
