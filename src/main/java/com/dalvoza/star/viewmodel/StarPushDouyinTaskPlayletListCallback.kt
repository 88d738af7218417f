/*
 * Stores a fetched task list, which may be null, in the view model's playlet list result.
 */
package com.dalvoza.star.viewmodel

import com.dalvoza.star.model.StarMapTaskListModel

/**
 * 回调函数
 */
internal class StarPushDouyinTaskPlayletListCallback(private val viewModel: StarPushViewModel) : Function1<StarMapTaskListModel?, Unit> {

    override fun invoke(p1: StarMapTaskListModel?) {
        // A null list is passed through unchanged, with no check or loading-state change.
        viewModel.getStarPushTaskPlayletListResult.value = p1
    }
}
