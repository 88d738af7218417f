/*
 * Failure callback for unlock-and-play: calls hideLoading, then toasts the response message, which
 * is null when the response is null.
 */
package com.alralin.mvvm.viewmodel.viewmodel

import com.calrolix.lib_core.util.ToastUtils
import com.alralin.mvvm.model.response.BaseResp

/**
 * 解锁播放失败
 */
internal class UnlockPlayErrorHandler(private val viewModel: MyViewModel) : (BaseResp<String>?) -> Unit {
    override fun invoke(resp: BaseResp<String>?) {
        viewModel.hideLoading()
        ToastUtils.normal(resp?.msg)
    }
}
