package com.dalvoza.star.viewmodel

import com.calrolix.lib_core.util.ToastUtils
import com.dalvoza.star.network.StarBaseResp

/**
 * Singleton that only toasts the failure message; it holds no view model, so it neither hides
 * loading nor sets a result.
 */
internal object StarMovieLinkErrorHandler : (StarBaseResp<String>?) -> Unit {
    override fun invoke(resp: StarBaseResp<String>?) {
        ToastUtils.normal(resp?.msg)
    }
}
