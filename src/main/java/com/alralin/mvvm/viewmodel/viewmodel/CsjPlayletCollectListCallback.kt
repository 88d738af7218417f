package com.alralin.mvvm.viewmodel.viewmodel

import com.alralin.mvvm.model.response.PlayletInfoModel

class CsjPlayletCollectListCallback(
    private val viewModel:MhxqViewModel
):(ArrayList<PlayletInfoModel>?)->Unit{
    /**
     * Stores the list as given; null passes through, not replaced with empty.
     */
    override fun invoke(list: ArrayList<PlayletInfoModel>?) {
        viewModel.csjPlayletCollectListResult.value=list
    }

}
