/*
 * Writes the returned UpdateAlipayInfoModel, possibly null, into the view model's
 * updateAlipayInfoResult with no other handling.
 */
package com.dalvoza.star.viewmodel

import com.dalvoza.star.model.UpdateAlipayInfoModel

class UpdateAlipayInfoSuccessCallback(private val viewModel: StarPushViewModel) :
    (UpdateAlipayInfoModel?) -> Unit {
    override fun invoke(p1: UpdateAlipayInfoModel?) {
        viewModel.updateAlipayInfoResult.value = p1
    }

}
