/*
 * Hides the loading state, then stores the applet link string, which may be null, in its result.
 */
package com.dalvoza.star.viewmodel

internal class StarPushAppletLinkHandler(
    private val viewModel: StarPushViewModel
) : (String?) -> Unit {
    override fun invoke(s: String?) {
        viewModel.hideLoading()
        viewModel.getStarPushAppletLinkResult.value = s
    }
}
