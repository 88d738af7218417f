/*
 * A response callback that only hides loading and shows the message through ToastUtils; the
 * response data is never read or stored here.
 */
package com.alralin.mvvm.viewmodel.viewmodel

import com.calrolix.lib_core.util.ToastUtils
import com.alralin.mvvm.model.response.BaseResp
import kotlin.jvm.internal.Lambda

internal class StarPushViewModelGetStarPushAppletLink1_2(
    private val viewModel: StarPushViewModel,
) : Lambda<Unit>(1),
    Function1<BaseResp<String>?, Unit> {
    override fun invoke(resp: BaseResp<String>?) {
        viewModel.hideLoading()
        ToastUtils.normal(resp?.msg)
    }
}
