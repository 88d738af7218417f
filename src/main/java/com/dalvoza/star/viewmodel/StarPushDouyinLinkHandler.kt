/*
 * Hides the loading state, then stores the Douyin link string, which may be null, in its result.
 */
package com.dalvoza.star.viewmodel

internal class StarPushDouyinLinkHandler(
    private val viewModel: StarPushViewModel
) : (String?) -> Unit {
    override fun invoke(s: String?) {
        viewModel.hideLoading()
        viewModel.getStarPushDouyinLinkResult.value = s
    }
}
