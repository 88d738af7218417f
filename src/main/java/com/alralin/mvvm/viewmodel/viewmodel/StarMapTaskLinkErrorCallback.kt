/*
 * On failure, calls hideLoading on the view model and toasts the response message, which is null
 * for a null response.
 */
package com.alralin.mvvm.viewmodel.viewmodel

import com.calrolix.lib_core.util.ToastUtils
import com.alralin.mvvm.model.response.BaseResp

/** 失败回调 */
internal class StarMapTaskLinkErrorCallback(private val viewModel: StarPushViewModel) : Function1<BaseResp<String>?, Unit> {
    override operator fun invoke(p1: BaseResp<String>?) {
        viewModel.hideLoading()
        ToastUtils.normal(p1?.msg)
    }
}
