/*
 * Passes the list, null or empty alike, straight into csjPlayletCollectListResult without
 * filtering it or touching the loading state.
 */
package com.alralin.mvvm.viewmodel.viewmodel

import com.alralin.mvvm.model.response.PlayletInfoModel

/**
 * 穿山甲短剧收藏列表回调
 */
class CsjPlayletCollectListCallback(
    private val viewModel:MhxqViewModel
):(ArrayList<PlayletInfoModel>?)->Unit{
    override fun invoke(list: ArrayList<PlayletInfoModel>?) {
        viewModel.csjPlayletCollectListResult.value=list
    }

}
