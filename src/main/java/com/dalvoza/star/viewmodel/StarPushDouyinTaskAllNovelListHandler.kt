/*
 * Writes the received task list model into the all novel task list result; it does no filtering or
 * null check.
 */
package com.dalvoza.star.viewmodel

import com.dalvoza.star.model.StarMapTaskListModel

internal class StarPushDouyinTaskAllNovelListHandler(
    private val viewModel: StarPushViewModel
) : (StarMapTaskListModel?) -> Unit {
    override fun invoke(model: StarMapTaskListModel?) {
        viewModel.getStarPushTaskAllNovelListResult.value = model
    }
}
