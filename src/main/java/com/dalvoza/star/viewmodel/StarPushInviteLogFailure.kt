/*
 * Handles a failed invite-log request by ending the view model's loading state and showing the
 * response message as a toast.
 */
package com.dalvoza.star.viewmodel

import com.calrolix.lib_core.util.ToastUtils
import com.dalvoza.star.model.StarPushInviteInfoModel
import com.dalvoza.star.network.StarBaseResp

/**
 * 回调函数
 */
internal class StarPushInviteLogFailure(private val viewModel: StarPushViewModel) : Function1<StarBaseResp<StarPushInviteInfoModel>?, Unit> {

    override fun invoke(p1: StarBaseResp<StarPushInviteInfoModel>?) {
        viewModel.hideLoading()
        // When the whole response is null, the safe call passes null as the message.
        ToastUtils.normal(p1?.msg)
    }
}
