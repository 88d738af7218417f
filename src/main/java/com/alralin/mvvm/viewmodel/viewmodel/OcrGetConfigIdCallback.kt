/*
 * Stores the returned string, null included, in ocrGetConfigIdResult; the loading state is left as
 * it is.
 */
package com.alralin.mvvm.viewmodel.viewmodel

class OcrGetConfigIdCallback(
    private val viewModel:MhxqViewModel
):(String?)->Unit{
    override fun invoke(result: String?) {
        viewModel.ocrGetConfigIdResult.value=result
    }

}
