/*
 * On a failed add, calls hideLoading on the view model and toasts the response message, null when
 * the response is null.
 */
package com.alralin.mvvm.viewmodel.viewmodel

import com.calrolix.lib_core.util.ToastUtils
import com.alralin.mvvm.model.response.BaseResp

/** 异常回调 */
internal class StarDouyinAddErrorCallback(private val viewModel: StarPushViewModel) : Function1<BaseResp<String>?, Unit> {
    override operator fun invoke(p1: BaseResp<String>?) {
        viewModel.hideLoading()
        ToastUtils.normal(p1?.msg)
    }
}
