/*
 * Handles a failed Yk Douyin link request by ending the loading state and toasting the response
 * message.
 */
package com.dalvoza.star.viewmodel

import com.calrolix.lib_core.util.ToastUtils
import com.dalvoza.star.network.StarBaseResp

/**
 * 回调函数
 */
internal class StarPushYkDouyinLinkFailure(private val viewModel: StarPushViewModel) : Function1<StarBaseResp<String>?, Unit> {

    override fun invoke(p1: StarBaseResp<String>?) {
        viewModel.hideLoading()
        // When the response is null, null is passed as the message.
        ToastUtils.normal(p1?.msg)
    }
}
