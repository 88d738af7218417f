/*
 * Forwards the search result bean unchanged into the view model's getPlayletSearchResult, even
 * when it is null.
 */
package com.dalvoza.star.viewmodel

import com.dalvoza.star.model.PlayletSearchListBean

class PlayletSearchSuccessCallback(val viewModel: StarPushViewModel) :
    (PlayletSearchListBean?) -> Unit {
    override fun invoke(p1: PlayletSearchListBean?) {
        viewModel.getPlayletSearchResult.value = p1
    }
}
