/*
 * Handles a successful invite-log request by ending the loading state and then storing the result
 * in getStarPushInviteLogResult.
 */
package com.dalvoza.star.viewmodel

import com.dalvoza.star.model.StarPushInviteInfoModel

/**
 * 回调函数
 */
internal class StarPushInviteLogSuccess(private val viewModel: StarPushViewModel) : Function1<StarPushInviteInfoModel?, Unit> {

    override fun invoke(p1: StarPushInviteInfoModel?) {
        viewModel.hideLoading()
        // StarPushInviteLogFailure also hides loading but stores nothing.
        viewModel.getStarPushInviteLogResult.value = p1
    }
}
