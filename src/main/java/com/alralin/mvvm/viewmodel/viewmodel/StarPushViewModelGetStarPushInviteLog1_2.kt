/*
 * Takes an invite-info response, hides the view model's loading state and shows the response
 * message through ToastUtils; the invite data it carries is not stored.
 */
package com.alralin.mvvm.viewmodel.viewmodel

import com.calrolix.lib_core.util.ToastUtils
import com.alralin.mvvm.model.response.BaseResp
import com.alralin.mvvm.model.response.StarPushInviteInfoModel
import kotlin.jvm.internal.Lambda

internal class StarPushViewModelGetStarPushInviteLog1_2(
    private val viewModel: StarPushViewModel,
) : Lambda<Unit>(1),
    Function1<BaseResp<StarPushInviteInfoModel>?, Unit> {
    override fun invoke(resp: BaseResp<StarPushInviteInfoModel>?) {
        // With a null response, loading is still hidden and null is passed as the message.
        viewModel.hideLoading()
        ToastUtils.normal(resp?.msg)
    }
}
