/*
 * On success, hides loading, then stores the Boolean result, which may be null, in
 * ocrSaveInfoResult.
 */
package com.alralin.mvvm.viewmodel.viewmodel

class OcrSaveVolcengineInfoCallback(
    private val viewModel:MhxqViewModel
):(Boolean?)->Unit{
    override fun invoke(result: Boolean?) {
        viewModel.hideLoading()
        viewModel.ocrSaveInfoResult.value=result
    }

}
