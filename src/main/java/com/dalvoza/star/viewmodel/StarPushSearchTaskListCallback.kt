/*
 * Stores a fetched task list from a search, which may be null, in getStarPushSearchTaskResult.
 */
package com.dalvoza.star.viewmodel

import com.dalvoza.star.model.StarMapTaskListModel

/**
 * 回调函数
 */
internal class StarPushSearchTaskListCallback(private val viewModel: StarPushViewModel) : Function1<StarMapTaskListModel?, Unit> {

    override fun invoke(p1: StarMapTaskListModel?) {
        // Null is stored unchanged, with no loading change.
        viewModel.getStarPushSearchTaskResult.value = p1
    }
}
