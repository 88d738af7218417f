/*
 * Failure pair of GetMhxqUnlockConfigCallback: ends loading and toasts the nullable response's
 * message, leaving getMhxqUnlockConfigResult untouched, so observers get no error value.
 */
package com.alralin.mvvm.viewmodel.viewmodel

import com.calrolix.lib_core.util.ToastUtils
import com.alralin.mvvm.model.response.BaseResp
import com.alralin.mvvm.model.response.MhxqUnlockConfigModel

private class GetMhxqUnlockConfigErrorCallback(private val viewModel: PlayletViewModel) : (BaseResp<MhxqUnlockConfigModel>?) -> Unit {
    override fun invoke(resp: BaseResp<MhxqUnlockConfigModel>?) {
        viewModel.hideLoading()
        ToastUtils.normal(resp?.msg)
    }
}
