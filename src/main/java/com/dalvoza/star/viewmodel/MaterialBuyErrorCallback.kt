/*
 * When a purchase request fails, hides the view model's loading state and then toasts the response
 * msg, which is null for a null response.
 */
package com.dalvoza.star.viewmodel

import com.calrolix.lib_core.util.ToastUtils
import com.dalvoza.star.network.StarBaseResp

class MaterialBuyErrorCallback(val viewModel: StarPushViewModel) :
    (StarBaseResp<String>?) -> Unit {
    override fun invoke(it: StarBaseResp<String>?) {
        viewModel.hideLoading()
        ToastUtils.normal(it?.msg)
    }
}
