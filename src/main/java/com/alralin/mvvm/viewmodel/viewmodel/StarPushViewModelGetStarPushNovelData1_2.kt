/*
 * Takes an income-data response, hides the view model's loading state and shows the response
 * message through ToastUtils; the income data it carries is not stored.
 */
package com.alralin.mvvm.viewmodel.viewmodel

import com.calrolix.lib_core.util.ToastUtils
import com.alralin.mvvm.model.response.BaseResp
import com.alralin.mvvm.model.response.StarPushIncomeDataModel
import kotlin.jvm.internal.Lambda

internal class StarPushViewModelGetStarPushNovelData1_2(
    private val viewModel: StarPushViewModel,
) : Lambda<Unit>(1),
    Function1<BaseResp<StarPushIncomeDataModel>?, Unit> {
    override fun invoke(resp: BaseResp<StarPushIncomeDataModel>?) {
        // With a null response, loading is still hidden and null is passed as the message.
        viewModel.hideLoading()
        ToastUtils.normal(resp?.msg)
    }
}
