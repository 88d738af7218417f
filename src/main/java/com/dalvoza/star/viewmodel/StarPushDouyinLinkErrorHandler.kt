/*
 * Error callback for the Douyin link request: it hides the loading state, then toasts the response
 * message, or null if the response is absent.
 */
package com.dalvoza.star.viewmodel

import com.calrolix.lib_core.util.ToastUtils
import com.dalvoza.star.network.StarBaseResp

internal class StarPushDouyinLinkErrorHandler(
    private val viewModel: StarPushViewModel
) : (StarBaseResp<String>?) -> Unit {
    override fun invoke(resp: StarBaseResp<String>?) {
        viewModel.hideLoading()
        ToastUtils.normal(resp?.msg)
    }
}
