/*
 * Copies the shop list into a new mutable list before publishing it to getMaterialShopListResult;
 * because of the safe call, a null list stays null.
 */
package com.dalvoza.star.viewmodel

import com.dalvoza.star.model.StarReceiveMaterialModel

class MaterialShopListCallback(private val viewModel: StarPushViewModel) :
    Function1<List<StarReceiveMaterialModel>?, Unit> {
    override fun invoke(p1: List<StarReceiveMaterialModel>?) {
        viewModel.getMaterialShopListResult.setValue(p1?.toMutableList())
    }

}
