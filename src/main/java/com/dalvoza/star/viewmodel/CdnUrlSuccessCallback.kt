/*
 * Stores the CDN url, possibly null, in getCdnUrlResult first, then logs it with a fixed prefix
 * through LogUtil.e.
 */
package com.dalvoza.star.viewmodel

import com.calrolix.lib_core.util.LogUtil

class CdnUrlSuccessCallback(private val viewModel: StarPushViewModel) :
    Function1<String?, Unit> {
    override fun invoke(p1: String?) {
        viewModel.getCdnUrlResult.setValue(p1)
        LogUtil.e("请求--cdn--url--" + p1)
    }

}
