/*
 * On purchase success, calls hideLoading and publishes the returned string to blindBoxBuyResult.
 */
package com.alralin.mvvm.viewmodel.viewmodel

/**
 * 盲盒购买结果
 */
internal class BlindBoxBuyResultHandler(private val viewModel: MyViewModel) : (String) -> Unit {
    override fun invoke(res: String) {
        viewModel.hideLoading()
        viewModel.blindBoxBuyResult.value = res
    }
}
