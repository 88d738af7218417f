/*
 * On a failed blind box purchase, calls hideLoading, then toasts the response message, which is
 * null when the response itself is null.
 */
package com.alralin.mvvm.viewmodel.viewmodel

import com.calrolix.lib_core.util.ToastUtils
import com.alralin.mvvm.model.response.BaseResp

/**
 * 盲盒购买失败
 */
internal class BlindBoxBuyErrorHandler(private val viewModel: MyViewModel) : (BaseResp<String>?) -> Unit {
    override fun invoke(resp: BaseResp<String>?) {
        viewModel.hideLoading()
        ToastUtils.normal(resp?.msg)
    }
}
