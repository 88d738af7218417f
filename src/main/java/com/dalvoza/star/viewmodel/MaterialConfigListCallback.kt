/*
 * Publishes the material config list to materialConfigListResult; a null list is posted as null,
 * not turned into an empty list.
 */
package com.dalvoza.star.viewmodel

import com.dalvoza.star.model.MaterialConfigListModel

class MaterialConfigListCallback(private val viewModel: StarPushViewModel) :
    Function1<List<MaterialConfigListModel>?, Unit> {
    override fun invoke(p1: List<MaterialConfigListModel>?) {
        viewModel.materialConfigListResult.setValue(p1)
    }

}
