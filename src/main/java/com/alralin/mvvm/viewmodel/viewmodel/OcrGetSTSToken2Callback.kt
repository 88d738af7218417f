/*
 * Assigns the OcrTokenModel result, null included, to ocrGetSTSTokenResult2 without changing the
 * loading state.
 */
package com.alralin.mvvm.viewmodel.viewmodel

import com.alralin.mvvm.model.request.OcrTokenModel

class OcrGetSTSToken2Callback(
    private val viewModel:MhxqViewModel
):(OcrTokenModel?)->Unit{
    override fun invoke(result: OcrTokenModel?) {
        viewModel.ocrGetSTSTokenResult2.value=result
    }

}
