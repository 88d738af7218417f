/*
 * Handles a failed realized-data request by ending the view model's loading state and showing the
 * response message as a toast.
 */
package com.dalvoza.star.viewmodel

import com.calrolix.lib_core.util.ToastUtils
import com.dalvoza.star.model.StarPushIncomeDataModel
import com.dalvoza.star.network.StarBaseResp

/**
 * 回调函数
 */
internal class StarPushRealizedDataFailure(private val viewModel: StarPushViewModel) : Function1<StarBaseResp<StarPushIncomeDataModel>?, Unit> {

    override fun invoke(p1: StarBaseResp<StarPushIncomeDataModel>?) {
        viewModel.hideLoading()
        // When the whole response is null, the safe call passes null as the message.
        ToastUtils.normal(p1?.msg)
    }
}
