/*
 * Passes each like-status list unchanged to the view model's csjPlayletLikeStatusResult, without
 * calling hideLoading as some sibling callbacks do.
 */
package com.alralin.mvvm.viewmodel.viewmodel

import com.alralin.mvvm.model.response.PlayletInfoModel

/**
 * 穿山甲短剧点赞状态回调
 */
private class CsjPlayletLikeStatusCallback(private val viewModel: PlayletViewModel) :
    (ArrayList<PlayletInfoModel>) -> Unit {
    override fun invoke(likeStatusList: ArrayList<PlayletInfoModel>) {
        viewModel.csjPlayletLikeStatusResult.value = likeStatusList
    }
}
