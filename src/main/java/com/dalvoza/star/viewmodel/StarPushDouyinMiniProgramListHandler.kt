/*
 * Passes the list of theatre models, null included, into the view model's mini program list result
 * unchanged.
 */
package com.dalvoza.star.viewmodel

import com.dalvoza.star.model.StarPushTheatreModel

internal class StarPushDouyinMiniProgramListHandler(
    private val viewModel: StarPushViewModel
) : (List<StarPushTheatreModel>?) -> Unit {
    override fun invoke(list: List<StarPushTheatreModel>?) {
        viewModel.getStarPushMiniProgramListResult.value = list
    }
}
