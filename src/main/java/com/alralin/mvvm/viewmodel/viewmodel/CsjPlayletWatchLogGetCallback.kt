package com.alralin.mvvm.viewmodel.viewmodel

import com.alralin.mvvm.model.response.PlayletInfoModel

class CsjPlayletWatchLogGetCallback(
    private val viewModel:MhxqViewModel
):(ArrayList<PlayletInfoModel>?)->Unit{
    /**
     * Passes the list through unchanged; no loading state is touched here.
     */
    override fun invoke(list: ArrayList<PlayletInfoModel>?) {
        viewModel.csjPlayletWatchLogGetResult.value=list
    }

}
