/*
 * Forwards a received task list model, unchanged, into the view model's hot-share result.
 */
package com.alralin.mvvm.viewmodel.viewmodel

import com.alralin.mvvm.model.response.StarMapTaskListModel
import kotlin.jvm.internal.Lambda

internal class StarPushViewModelGetStarMapTaskListHotShare1_1(
    private val viewModel: StarPushViewModel,
) : Lambda<Unit>(1),
    Function1<StarMapTaskListModel?, Unit> {
    /**
     * A null argument is assigned as is, with no check or fallback.
     */
    override fun invoke(model: StarMapTaskListModel?) {
        viewModel.getStarMapTaskListHotShareResult.value = model
    }
}
