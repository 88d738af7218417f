/*
 * Stores the returned string, null included, in integralForVipResult and has no other effect.
 */
package com.alralin.mvvm.viewmodel.viewmodel

class IntegralForVipCallback(
    private val viewModel:MhxqViewModel
):(String?)->Unit{
    override fun invoke(result: String?) {
        viewModel.integralForVipResult.value=result
    }

}
