/*
 * On login failure, hides loading and toasts the response msg; the UserInfo payload inside the
 * response is ignored.
 */
package com.alralin.mvvm.viewmodel.viewmodel

import com.calrolix.lib_core.storage.UserInfo
import com.calrolix.lib_core.util.ToastUtils
import com.alralin.mvvm.model.response.BaseResp

class AppLoginFailCallback(
    private val viewModel:MhxqViewModel
):(BaseResp<UserInfo>?)->Unit{
    override fun invoke(result: BaseResp<UserInfo>?) {
        viewModel.hideLoading()
        ToastUtils.normal(result?.msg)
    }
}
