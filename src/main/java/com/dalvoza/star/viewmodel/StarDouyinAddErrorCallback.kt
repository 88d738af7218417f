/*
 * Error path for adding a Douyin account: hides the view model's loading state, then toasts the
 * response message, which is null if the response is null.
 */
package com.dalvoza.star.viewmodel

import com.calrolix.lib_core.util.ToastUtils
import com.dalvoza.star.network.StarBaseResp

class StarDouyinAddErrorCallback(private val viewModel: StarPushViewModel) :
    Function1<StarBaseResp<String>?, Unit> {
    override fun invoke(p1: StarBaseResp<String>?) {
        viewModel.hideLoading()
        ToastUtils.normal(p1?.msg)
    }

}
