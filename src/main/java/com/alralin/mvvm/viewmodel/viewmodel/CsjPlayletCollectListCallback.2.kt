package com.alralin.mvvm.viewmodel.viewmodel

import com.alralin.mvvm.model.response.PlayletInfoModel

/**
 * 穿山甲短剧收藏列表回调
 */
private class CsjPlayletCollectListCallback(private val viewModel: PlayletViewModel) :
    (ArrayList<PlayletInfoModel>) -> Unit {
    override fun invoke(collectList: ArrayList<PlayletInfoModel>) {
        // Replaces the published value with the new collection list rather than merging into the
        // old one.
        viewModel.csjPlayletCollectListResult.value = collectList
    }
}
