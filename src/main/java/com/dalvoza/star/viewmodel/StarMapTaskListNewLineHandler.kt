/*
 * Sends the received model into the new line task list result; it does no filtering or null check.
 */
package com.dalvoza.star.viewmodel

import com.dalvoza.star.model.StarMapTaskListModel

internal class StarMapTaskListNewLineHandler(
    private val viewModel: StarPushViewModel
) : (StarMapTaskListModel?) -> Unit {
    override fun invoke(model: StarMapTaskListModel?) {
        viewModel.getStarMapTaskListNewLineResult.value = model
    }
}
