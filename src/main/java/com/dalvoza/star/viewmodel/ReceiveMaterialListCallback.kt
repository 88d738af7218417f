/*
 * Publishes the received material list, or null, to getReceiveMaterialListResult exactly as
 * delivered, with no loading change.
 */
package com.dalvoza.star.viewmodel

import com.dalvoza.star.model.StarReceiveMaterialModel

class ReceiveMaterialListCallback(private val viewModel: StarPushViewModel) :
    Function1<List<StarReceiveMaterialModel>?, Unit> {
    override fun invoke(p1: List<StarReceiveMaterialModel>?) {
        viewModel.getReceiveMaterialListResult.setValue(p1)
    }

}
