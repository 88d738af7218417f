/*
 * Copies a home task list model into the view model's home task list result unchanged; null is
 * passed through as is.
 */
package com.dalvoza.star.viewmodel

import com.dalvoza.star.model.StarMapTaskListModel

internal class StarMapHomeTaskListHandler(
    private val viewModel: StarPushViewModel
) : (StarMapTaskListModel?) -> Unit {
    override fun invoke(model: StarMapTaskListModel?) {
        viewModel.getStarMapHomeTaskListResult.value = model
    }
}
