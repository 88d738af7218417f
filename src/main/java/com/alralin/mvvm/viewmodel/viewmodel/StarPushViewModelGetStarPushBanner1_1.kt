/*
 * Stores the received banner list in the view model's banner result, unchanged and possibly null
 * or empty.
 */
package com.alralin.mvvm.viewmodel.viewmodel

import com.alralin.mvvm.model.response.BannerModel
import kotlin.jvm.internal.Lambda

internal class StarPushViewModelGetStarPushBanner1_1(
    private val viewModel: StarPushViewModel,
) : Lambda<Unit>(1),
    Function1<List<BannerModel>?, Unit> {
    override fun invoke(list: List<BannerModel>?) {
        viewModel.getStarPushBannerResult.value = list
    }
}
