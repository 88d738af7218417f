/*
 * Writes the received task list model into the hot playlet task result; it does no filtering or
 * null check.
 */
package com.dalvoza.star.viewmodel

import com.dalvoza.star.model.StarMapTaskListModel

internal class StarPushDouyinTaskHotPlayletHandler(
    private val viewModel: StarPushViewModel
) : (StarMapTaskListModel?) -> Unit {
    override fun invoke(model: StarMapTaskListModel?) {
        viewModel.getStarPushTaskHotPlayletResult.value = model
    }
}
