/*
 * Stores each watch-count save result string in the view model's csjPlayletWatchCountSaveResult,
 * untouched.
 */
package com.alralin.mvvm.viewmodel.viewmodel

/**
 * 穿山甲短剧观看次数保存回调
 */
private class CsjPlayletWatchCountSaveCallback(private val viewModel: PlayletViewModel) :
    (String) -> Unit {
    override fun invoke(result: String) {
        viewModel.csjPlayletWatchCountSaveResult.value = result
    }
}
