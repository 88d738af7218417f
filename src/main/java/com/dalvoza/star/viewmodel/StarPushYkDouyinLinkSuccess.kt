/*
 * Ends the loading state, then stores the returned link string in getStarPushYkDouyinLinkResult.
 */
package com.dalvoza.star.viewmodel

/**
 * 回调函数
 */
internal class StarPushYkDouyinLinkSuccess(private val viewModel: StarPushViewModel) : Function1<String?, Unit> {

    override fun invoke(p1: String?) {
        viewModel.hideLoading()
        // A null link is stored unchanged.
        viewModel.getStarPushYkDouyinLinkResult.value = p1
    }
}
