/*
 * Stores the received StarMapTaskListModel, possibly null, in getStarMapTaskListResult; the hot
 * novel and playlet handlers fill separate fields.
 */
package com.alralin.mvvm.viewmodel.viewmodel

import com.alralin.mvvm.model.response.StarMapTaskListModel

/** 成功回调 */
internal class StarMapTaskListSuccessCallback(private val viewModel: StarPushViewModel)
    :Function1<StarMapTaskListModel?,Unit> {
    override operator fun invoke(p1: StarMapTaskListModel?) {
        viewModel.getStarMapTaskListResult.value = p1
    }
}
