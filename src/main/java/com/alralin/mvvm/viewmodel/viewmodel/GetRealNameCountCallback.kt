/*
 * Stores the nullable Int result in realNameCount; null is kept as null, not turned into zero.
 */
package com.alralin.mvvm.viewmodel.viewmodel

class GetRealNameCountCallback(
    private val viewModel:MhxqViewModel
):(Int?)->Unit{
    override fun invoke(result: Int?) {
        viewModel.realNameCount.value=result
    }

}
