/*
 * Publishes the star map account list model, null included, to getStarMapAccountListResult,
 * without changing the loading state.
 */
package com.dalvoza.star.viewmodel

import com.dalvoza.star.model.StarMapAccountListModel

class StarMapAccountListCallback(private val viewModel: StarPushViewModel) :
    Function1<StarMapAccountListModel?, Unit> {
    override fun invoke(p1: StarMapAccountListModel?) {
        viewModel.getStarMapAccountListResult.setValue(p1)
    }

}
