/*
 * A stateless singleton that only toasts the response message; unlike the other error handlers
 * here, it holds no view model and calls no hideLoading.
 */
package com.alralin.mvvm.viewmodel.viewmodel

import com.calrolix.lib_core.util.ToastUtils
import com.alralin.mvvm.model.response.BaseResp
import com.alralin.mvvm.model.response.StarPushDouyinListModel

/** 异常回调 */
private object StarDouyinListErrorCallback : Function1<BaseResp<StarPushDouyinListModel>?, Unit> {
    override operator fun invoke(p1: BaseResp<StarPushDouyinListModel>?) {
        ToastUtils.normal(p1?.msg)
    }
}
