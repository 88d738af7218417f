/*
 * On failure, stores the response msg in ocrGetConfigIdFaildResult, then hides loading; no toast
 * is shown.
 */
package com.alralin.mvvm.viewmodel.viewmodel

import com.alralin.mvvm.model.response.BaseResp

class OcrGetConfigIdFailCallback(
    private val viewModel:MhxqViewModel
):(BaseResp<String>?)->Unit{
    override fun invoke(result: BaseResp<String>?) {
        viewModel.ocrGetConfigIdFaildResult.value=result?.msg
        viewModel.hideLoading()
    }

}
