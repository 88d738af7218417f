/*
 * Publishes the member-center playlet list to getMemberPlayletResult unchanged; it does not call
 * hideLoading.
 */
package com.alralin.mvvm.viewmodel.viewmodel

import com.alralin.mvvm.model.response.PlayletInfoModel

/**
 * 会员中心短剧列表成功回调
 */
internal class VipCenterPlayletHandler(private val viewModel: MyViewModel) : (List<PlayletInfoModel>) -> Unit {
    override fun invoke(list: List<PlayletInfoModel>) {
        viewModel.getMemberPlayletResult.value = list
    }
}
