/*
 * Error callback for the task link request: it hides the loading state, then toasts the response
 * message, which is null when the response is null.
 */
package com.dalvoza.star.viewmodel

import com.calrolix.lib_core.util.ToastUtils
import com.dalvoza.star.network.StarBaseResp

internal class StarMapTaskLinkErrorHandler(
    private val viewModel: StarPushViewModel
) : (StarBaseResp<String>?) -> Unit {
    override fun invoke(resp: StarBaseResp<String>?) {
        viewModel.hideLoading()
        ToastUtils.normal(resp?.msg)
    }
}
