/*
 * Stores a fetched income-data model, which may be null, in getStarPushIncomeData2Result.
 */
package com.dalvoza.star.viewmodel

import com.dalvoza.star.model.StarPushIncomeDataModel

/**
 * 回调函数
 */
internal class StarPushIncomeData2Callback(private val viewModel: StarPushViewModel) : Function1<StarPushIncomeDataModel?, Unit> {

    override fun invoke(p1: StarPushIncomeDataModel?) {
        // Null is stored unchanged, and the loading state is left alone.
        viewModel.getStarPushIncomeData2Result.value = p1
    }
}
