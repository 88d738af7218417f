/*
 * Stores a fetched list of order-detail models, which may be null, in
 * getStarPushDyOrderDetailResult.
 */
package com.dalvoza.star.viewmodel

import com.dalvoza.star.model.StarPushDyOrderDetailModel

/**
 * 回调函数
 */
internal class StarPushDyOrderDetailCallback(private val viewModel: StarPushViewModel) : Function1<List<StarPushDyOrderDetailModel>?, Unit> {

    override fun invoke(p1: List<StarPushDyOrderDetailModel>?) {
        // A null or empty list is stored unchanged, without any check.
        viewModel.getStarPushDyOrderDetailResult.value = p1
    }
}
