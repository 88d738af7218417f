/*
 * Puts the full playlet list bean, or null, into the view model's all playlet result unchanged.
 */
package com.dalvoza.star.viewmodel

import com.dalvoza.star.model.PlayletListBean

internal class StarPushAllPlayletHandler(
    private val viewModel: StarPushViewModel
) : (PlayletListBean?) -> Unit {
    override fun invoke(bean: PlayletListBean?) {
        viewModel.getStarPushAllPlayletResult.value = bean
    }
}
