/*
 * Publishes the bound bank card list to getBindBankCardListResult as a one-argument function.
 */
package com.alralin.mvvm.viewmodel.viewmodel

import com.alralin.mvvm.model.response.BindBankCardInfoModel

/**
 * 已绑定银行卡列表成功回调
 */
internal class BindBankCardListHandler(private val viewModel: MyViewModel) : (List<BindBankCardInfoModel>) -> Unit {
    override fun invoke(list: List<BindBankCardInfoModel>) {
        // Observers get a new mutable copy, not the passed list.
        viewModel.getBindBankCardListResult.value = list.toMutableList()
    }
}
