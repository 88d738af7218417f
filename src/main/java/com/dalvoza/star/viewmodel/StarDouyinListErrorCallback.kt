package com.dalvoza.star.viewmodel

import com.calrolix.lib_core.util.ToastUtils
import com.dalvoza.star.model.StarPushDouyinListModel
import com.dalvoza.star.network.StarBaseResp

/**
 * Toasts the message of a failed Douyin list request; as a singleton object holding no view model,
 * it cannot hide loading or publish a result.
 */
object StarDouyinListErrorCallback :
    Function1<StarBaseResp<StarPushDouyinListModel>?, Unit> {
    override fun invoke(p1: StarBaseResp<StarPushDouyinListModel>?) {
        ToastUtils.normal(p1?.msg)
    }
}
