/*
 * Stores the received StarMapTaskListModel, possibly null, in getStarMapTaskListHotNovelResult,
 * without calling hideLoading.
 */
package com.alralin.mvvm.viewmodel.viewmodel

import com.alralin.mvvm.model.response.StarMapTaskListModel

/** 星图热推任务成功回调 */
internal class StarMapTaskListHotNovelSuccessCallback(private val viewModel: StarPushViewModel)
    :Function1<StarMapTaskListModel?,Unit> {
    override operator fun invoke(p1: StarMapTaskListModel?) {
        viewModel.getStarMapTaskListHotNovelResult.value = p1
    }
}
