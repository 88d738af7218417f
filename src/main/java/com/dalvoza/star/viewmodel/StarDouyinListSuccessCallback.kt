/*
 * Publishes the Douyin list model, or null, to getStarDouyinListResult; loading is left unchanged
 * on this path.
 */
package com.dalvoza.star.viewmodel

import com.dalvoza.star.model.StarPushDouyinListModel

class StarDouyinListSuccessCallback(private val viewModel: StarPushViewModel) :
    Function1<StarPushDouyinListModel?, Unit> {
    override fun invoke(p1: StarPushDouyinListModel?) {
        viewModel.getStarDouyinListResult.setValue(p1)
    }

}
