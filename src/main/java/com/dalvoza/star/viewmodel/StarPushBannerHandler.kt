/*
 * Hands the received banner list, which may be null or empty, directly to the banner result.
 */
package com.dalvoza.star.viewmodel

import com.dalvoza.star.model.BannerModel

internal class StarPushBannerHandler(
    private val viewModel: StarPushViewModel
) : (List<BannerModel>?) -> Unit {
    override fun invoke(list: List<BannerModel>?) {
        viewModel.getStarPushBannerResult.value = list
    }
}
