/*
 * Passes the hot playlet list bean, possibly null, unchanged to getStarPushHotPlayletResult.
 */
package com.dalvoza.star.viewmodel

import com.dalvoza.star.model.PlayletListBean

class StarHotPushPlayletCallback(private val viewModel: StarPushViewModel) :
    Function1<PlayletListBean?, Unit> {
    override fun invoke(p1: PlayletListBean?) {
        viewModel.getStarPushHotPlayletResult.setValue(p1)
    }

}
