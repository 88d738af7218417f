/*
 * Puts a "more" page of the home task list into its own result, kept apart from the first page.
 */
package com.dalvoza.star.viewmodel

import com.dalvoza.star.model.StarMapTaskListModel

internal class StarMapHomeTaskListMoreHandler(
    private val viewModel: StarPushViewModel
) : (StarMapTaskListModel?) -> Unit {
    override fun invoke(model: StarMapTaskListModel?) {
        viewModel.getStarMapHomeTaskListMoreResult.value = model
    }
}
