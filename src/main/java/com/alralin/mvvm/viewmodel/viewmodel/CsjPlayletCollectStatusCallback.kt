/*
 * Passes each received collect-status list unchanged to the view model's
 * csjPlayletCollectStatusResult, with no filtering and no loading-state change.
 */
package com.alralin.mvvm.viewmodel.viewmodel

import com.alralin.mvvm.model.response.PlayletInfoModel

/**
 * 穿山甲短剧收藏状态回调
 */
private class CsjPlayletCollectStatusCallback(private val viewModel: PlayletViewModel) :
    (ArrayList<PlayletInfoModel>) -> Unit {
    override fun invoke(collectStatusList: ArrayList<PlayletInfoModel>) {
        viewModel.csjPlayletCollectStatusResult.value = collectStatusList
    }
}
