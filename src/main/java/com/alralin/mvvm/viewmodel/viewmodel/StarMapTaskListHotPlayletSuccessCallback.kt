/*
 * Stores the received StarMapTaskListModel, possibly null, in getStarMapTaskListHotPlayletResult,
 * without calling hideLoading.
 */
package com.alralin.mvvm.viewmodel.viewmodel

import com.alralin.mvvm.model.response.StarMapTaskListModel

/** 星图热推任务成功回调 */
internal class StarMapTaskListHotPlayletSuccessCallback(private val viewModel: StarPushViewModel)
    :Function1<StarMapTaskListModel?,Unit> {
    override operator fun invoke(p1: StarMapTaskListModel?) {
        viewModel.getStarMapTaskListHotPlayletResult.value = p1
    }
}
