/*
 * Receives a link string, hides the loading state first, then stores the link, null included, in
 * the applet-link result.
 */
package com.alralin.mvvm.viewmodel.viewmodel

import kotlin.jvm.internal.Lambda

internal class StarPushViewModelGetStarPushAppletLink1_1(
    private val viewModel: StarPushViewModel,
) : Lambda<Unit>(1),
    Function1<String?, Unit> {
    override fun invoke(link: String?) {
        viewModel.hideLoading()
        viewModel.getStarPushAppletLinkResult.value = link
    }
}
