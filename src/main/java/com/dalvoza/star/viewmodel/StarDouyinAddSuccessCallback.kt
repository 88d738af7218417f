/*
 * Success path for adding a Douyin account: ends loading, then publishes the string to
 * getStarDouyinAddResult.
 */
package com.dalvoza.star.viewmodel

class StarDouyinAddSuccessCallback(private val viewModel: StarPushViewModel) :
    Function1<String?, Unit> {
    override fun invoke(p1: String?) {
        viewModel.hideLoading()
        viewModel.getStarDouyinAddResult.setValue(p1)
    }

}
