/*
 * Assigns the BaseUrlModel list, null or empty alike, to getBaseUrlResult without inspecting its
 * entries.
 */
package com.alralin.mvvm.viewmodel.viewmodel

import com.alralin.mvvm.model.response.BaseUrlModel

class GetBaseUrlCallback(
    private val viewModel:MhxqViewModel
):(ArrayList<BaseUrlModel>?)->Unit{
    override fun invoke(list: ArrayList<BaseUrlModel>?) {
        viewModel.getBaseUrlResult.value=list
    }

}
