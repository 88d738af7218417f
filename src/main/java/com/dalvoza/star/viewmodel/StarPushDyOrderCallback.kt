/*
 * Stores a fetched order-info model, which may be null, in getStarPushDyOrderResult.
 */
package com.dalvoza.star.viewmodel

import com.dalvoza.star.model.StarPushOrderInfoModel

/**
 * 回调函数
 */
internal class StarPushDyOrderCallback(private val viewModel: StarPushViewModel) : Function1<StarPushOrderInfoModel?, Unit> {

    override fun invoke(p1: StarPushOrderInfoModel?) {
        // Null is stored unchanged, and the loading state is left alone.
        viewModel.getStarPushDyOrderResult.value = p1
    }
}
