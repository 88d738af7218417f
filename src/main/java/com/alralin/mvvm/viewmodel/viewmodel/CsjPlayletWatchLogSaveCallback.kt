/*
 * Stores each watch-log save result string in the view model's csjPlayletWatchLogSaveResult
 * without changing it.
 */
package com.alralin.mvvm.viewmodel.viewmodel

/**
 * 穿山甲保存短剧观看日志回调
 */
private class CsjPlayletWatchLogSaveCallback(private val viewModel: PlayletViewModel) :
    (String) -> Unit {
    override fun invoke(result: String) {
        viewModel.csjPlayletWatchLogSaveResult.value = result
    }
}
