/*
 * When the WxZGH URL request fails, observers of getWxZGHUrlResult still get a value, an empty
 * string, and the server's message is shown in a toast.
 */
package com.alralin.mvvm.viewmodel.viewmodel

import com.calrolix.lib_core.util.ToastUtils
import com.alralin.mvvm.model.response.BaseResp

internal class WxZGHUrlErrorCallback(
    private val viewModel: StarPushViewModel
) : (BaseResp<String>?) -> Unit {

    override fun invoke(errorResp: BaseResp<String>?) {
        viewModel.getWxZGHUrlResult.value = ""
        ToastUtils.normal(errorResp?.msg)
    }
}
