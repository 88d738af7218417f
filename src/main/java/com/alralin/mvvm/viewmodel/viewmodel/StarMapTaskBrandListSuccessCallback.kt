/*
 * Stores the received list of strings, possibly null, in getStarMapTaskBrandListResult.
 */
package com.alralin.mvvm.viewmodel.viewmodel

/** 成功回调 */
internal class StarMapTaskBrandListSuccessCallback(private val viewModel: StarPushViewModel)
    :Function1<List<String>?,Unit> {
    override operator fun invoke(p1: List<String>?) {
        viewModel.getStarMapTaskBrandListResult.value = p1
    }
}
