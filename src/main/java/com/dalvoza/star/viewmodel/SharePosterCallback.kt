/*
 * Publishes the share poster model, null included, to getSharePosterResult without touching
 * loading.
 */
package com.dalvoza.star.viewmodel

import com.dalvoza.star.model.SharePosterModel

class SharePosterCallback(private val viewModel: StarPushViewModel) :
    Function1<SharePosterModel?, Unit> {
    override fun invoke(p1: SharePosterModel?) {
        viewModel.getSharePosterResult.setValue(p1)
    }

}
