/*
 * On real-name binding success, hides loading, then stores the returned string, null included, in
 * bindRealNameResult.
 */
package com.alralin.mvvm.viewmodel.viewmodel

class BindRealNameSuccessCallback(
    private val viewModel:MhxqViewModel
):(String?)->Unit{
    override fun invoke(result: String?) {
        viewModel.hideLoading()
        viewModel.bindRealNameResult.value=result
    }
}
