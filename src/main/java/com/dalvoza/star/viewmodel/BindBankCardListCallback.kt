/*
 * Sends the bound bank card list to getBindBankCardListResult as received; a null list is passed
 * on without filtering.
 */
package com.dalvoza.star.viewmodel

import com.dalvoza.star.model.BindBankCardInfoModel

class BindBankCardListCallback(private val viewModel: StarPushViewModel) :
    Function1<List<BindBankCardInfoModel>?, Unit> {
    override fun invoke(p1: List<BindBankCardInfoModel>?) {
        viewModel.getBindBankCardListResult.setValue(p1)
    }

}
