/*
 * Forwards each action result string unchanged into the view model's csjPlayletActionResult.
 */
package com.alralin.mvvm.viewmodel.viewmodel

/**
 * 穿山甲短剧操作结果回调
 */
private class CsjPlayletActionCallback(private val viewModel: PlayletViewModel) :
    (String) -> Unit {
    override fun invoke(result: String) {
        viewModel.csjPlayletActionResult.value = result
    }
}
