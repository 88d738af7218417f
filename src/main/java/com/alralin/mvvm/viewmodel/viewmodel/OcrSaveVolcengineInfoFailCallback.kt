/*
 * On failure, hides loading, then stores the response msg in ocrAuthFaildResult instead of showing
 * a toast.
 */
package com.alralin.mvvm.viewmodel.viewmodel

import com.alralin.mvvm.model.response.BaseResp

class OcrSaveVolcengineInfoFailCallback(
    private val viewModel:MhxqViewModel
):(BaseResp<Boolean>?)->Unit{
    override fun invoke(result: BaseResp<Boolean>?) {
        viewModel.hideLoading()
        viewModel.ocrAuthFaildResult.value=result?.msg
    }

}
