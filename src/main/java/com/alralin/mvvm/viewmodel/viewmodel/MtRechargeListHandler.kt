/*
 * Publishes the fetched MT recharge options to getMtRechargeListResult as received; unlike the
 * purchase handlers, it does not call hideLoading.
 */
package com.alralin.mvvm.viewmodel.viewmodel

import com.alralin.mvvm.model.response.PlayletRechargeModel

/**
 * MT充值列表成功回调
 */
internal class MtRechargeListHandler(private val viewModel: MyViewModel) : (List<PlayletRechargeModel>) -> Unit {
    override fun invoke(list: List<PlayletRechargeModel>) {
        viewModel.getMtRechargeListResult.value = list
    }
}
