/*
 * Forwards a received playlet list bean, unchanged and possibly null, into the view model's
 * all-playlet result.
 */
package com.alralin.mvvm.viewmodel.viewmodel

import com.alralin.mvvm.model.response.PlayletListBean
import kotlin.jvm.internal.Lambda

internal class StarPushViewModelGetStarPushAllPlaylet1_1(
    private val viewModel: StarPushViewModel,
) : Lambda<Unit>(1),
    Function1<PlayletListBean?, Unit> {
    override fun invoke(bean: PlayletListBean?) {
        viewModel.getStarPushAllPlayletResult.value = bean
    }
}
