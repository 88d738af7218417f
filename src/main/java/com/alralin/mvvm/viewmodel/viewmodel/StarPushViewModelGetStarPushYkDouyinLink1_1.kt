/*
 * Hides loading, then stores the received link string, null included, in
 * getStarPushYkDouyinLinkResult.
 */
package com.alralin.mvvm.viewmodel.viewmodel

import kotlin.jvm.internal.Lambda

internal class StarPushViewModelGetStarPushYkDouyinLink1_1(
    private val viewModel: StarPushViewModel,
) : Lambda<Unit>(1),
    Function1<String?, Unit> {
    override fun invoke(link: String?) {
        viewModel.hideLoading()
        viewModel.getStarPushYkDouyinLinkResult.value = link
    }
}
