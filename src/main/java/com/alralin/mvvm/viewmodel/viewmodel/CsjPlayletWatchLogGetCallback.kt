/*
 * Passes the watch-log list, null or empty alike, straight into csjPlayletWatchLogGetResult with
 * no filtering or loading change.
 */
package com.alralin.mvvm.viewmodel.viewmodel

import com.alralin.mvvm.model.response.PlayletInfoModel

/**
 * 穿山甲获取短剧观看日志回调
 */
class CsjPlayletWatchLogGetCallback(
    private val viewModel:MhxqViewModel
):(ArrayList<PlayletInfoModel>?)->Unit{
    override fun invoke(list: ArrayList<PlayletInfoModel>?) {
        viewModel.csjPlayletWatchLogGetResult.value=list
    }

}
