/*
 * On a failed request, clears getWxZGHUrlResult to an empty string and toasts the response msg,
 * which is null for a null response.
 */
package com.dalvoza.star.viewmodel

import com.calrolix.lib_core.util.ToastUtils
import com.dalvoza.star.network.StarBaseResp

class GetWxZGHUrlErrorCallback(val viewModel: StarPushViewModel) :
    (StarBaseResp<String>?) -> Unit {
    override fun invoke(it: StarBaseResp<String>?) {
        viewModel.getWxZGHUrlResult.value=""
        ToastUtils.normal(it?.msg)
    }
}
