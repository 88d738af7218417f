/*
 * On success, hides the loading state first and then publishes the link string to the task link
 * result.
 */
package com.dalvoza.star.viewmodel

internal class StarMapTaskLinkHandler(
    private val viewModel: StarPushViewModel
) : (String?) -> Unit {
    override fun invoke(s: String?) {
        viewModel.hideLoading()
        viewModel.getStarMapTaskLinkResult.value = s
    }
}
