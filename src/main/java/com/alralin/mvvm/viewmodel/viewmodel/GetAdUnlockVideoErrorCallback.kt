/*
 * Failure handler that publishes a default-constructed PlayletDetailByIdModel to
 * getAdUnlockVideoListResult, so observers still receive a value, then toasts the response
 * message.
 */
package com.alralin.mvvm.viewmodel.viewmodel

import com.calrolix.lib_core.util.ToastUtils
import com.alralin.mvvm.model.response.BaseResp
import com.alralin.mvvm.model.response.PlayletDetailByIdModel

private class GetAdUnlockVideoErrorCallback(private val viewModel: PlayletViewModel) : (BaseResp<PlayletDetailByIdModel>?) -> Unit {
    override fun invoke(resp: BaseResp<PlayletDetailByIdModel>?) {
        // 出错时传递空数据
        val errorResult = PlayletDetailByIdModel()
        viewModel.getAdUnlockVideoListResult.value = errorResult
        // resp is nullable, so a null resp passes a null message here.
        ToastUtils.normal(resp?.msg)

    }
}
