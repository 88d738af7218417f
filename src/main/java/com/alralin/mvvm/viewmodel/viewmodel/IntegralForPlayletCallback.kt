/*
 * Stores the returned string, null included, in integralForPlayletResult and has no other effect.
 */
package com.alralin.mvvm.viewmodel.viewmodel

class IntegralForPlayletCallback(
    private val viewModel:MhxqViewModel
):(String?)->Unit{
    override fun invoke(result: String?) {
        viewModel.integralForPlayletResult.value=result
    }

}
