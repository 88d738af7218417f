/*
 * Stores the received string, null included, in dspLogInfoResult and does nothing else.
 */
package com.alralin.mvvm.viewmodel.viewmodel

class DspLogInfoCallback(
    private val viewModel:MhxqViewModel
):(String?)->Unit{
    override fun invoke(result: String?) {
        viewModel.dspLogInfoResult.value=result
    }

}
