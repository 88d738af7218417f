package com.alralin.mvvm.viewmodel.viewmodel

import com.alralin.mvvm.model.response.PlayletInfoModel

/**
 * 穿山甲获取短剧观看日志回调
 */
private class CsjPlayletWatchLogGetCallback(private val viewModel: PlayletViewModel) :
    (ArrayList<PlayletInfoModel>) -> Unit {
    override fun invoke(watchLogList: ArrayList<PlayletInfoModel>) {
        // Publishes the whole watch log list, so an empty list is published rather than skipped.
        viewModel.csjPlayletWatchLogGetResult.value = watchLogList
    }
}
