/*
 * Passes a list of brand strings, or null, straight into the view model's brand list result.
 */
package com.dalvoza.star.viewmodel

internal class StarMapTaskBrandListHandler(
    private val viewModel: StarPushViewModel
) : (List<String>?) -> Unit {
    override fun invoke(list: List<String>?) {
        viewModel.getStarMapTaskBrandListResult.value = list
    }
}
