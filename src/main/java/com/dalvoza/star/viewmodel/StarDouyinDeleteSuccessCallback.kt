/*
 * Success path for deleting a Douyin account: ends loading, then publishes the string to
 * getStarDouyinDeleteResult.
 */
package com.dalvoza.star.viewmodel

class StarDouyinDeleteSuccessCallback(private val viewModel: StarPushViewModel) :
    Function1<String?, Unit> {
    override fun invoke(p1: String?) {
        viewModel.hideLoading()
        viewModel.getStarDouyinDeleteResult.setValue(p1)
    }

}
