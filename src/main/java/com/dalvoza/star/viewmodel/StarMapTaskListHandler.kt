/*
 * Writes a task list model, or null, into the view model's general task list result without
 * changes.
 */
package com.dalvoza.star.viewmodel

import com.dalvoza.star.model.StarMapTaskListModel

internal class StarMapTaskListHandler(
    private val viewModel: StarPushViewModel
) : (StarMapTaskListModel?) -> Unit {
    override fun invoke(model: StarMapTaskListModel?) {
        viewModel.getStarMapTaskListResult.value = model
    }
}
