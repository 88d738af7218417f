/*
 * Stores a received bank card list on the view model as a new mutable list.
 */
package com.alralin.mvvm.viewmodel.viewmodel

import com.alralin.mvvm.model.response.BindBankCardInfoModel

/** 成功回调 */
internal class BindBankCardListSuccessCallback(private val viewModel: StarPushViewModel)
    :Function1<List<BindBankCardInfoModel>?, Unit> {
    override operator fun invoke(p1: List<BindBankCardInfoModel>?) {
        // A null list stays null and is not copied; a non-null one is copied by toMutableList.
        viewModel.getBindBankCardListResult.value = p1?.toMutableList()
    }
}
