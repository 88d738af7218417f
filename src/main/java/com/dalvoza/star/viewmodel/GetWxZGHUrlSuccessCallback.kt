/*
 * Publishes the returned URL string, possibly null, to the view model's getWxZGHUrlResult and logs
 * it.
 */
package com.dalvoza.star.viewmodel

import com.calrolix.lib_core.util.LogUtil

class GetWxZGHUrlSuccessCallback(val viewModel: StarPushViewModel) : (String?) -> Unit {
    override fun invoke(it: String?) {
        viewModel.getWxZGHUrlResult.value = it

        LogUtil.e("请求--wxgzh--url--$it")
    }
}
