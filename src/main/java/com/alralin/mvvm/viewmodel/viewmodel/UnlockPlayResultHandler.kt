/*
 * On unlock success, calls hideLoading and publishes the returned string to unlockPlayResult.
 */
package com.alralin.mvvm.viewmodel.viewmodel

/**
 * 解锁播放结果
 */
internal class UnlockPlayResultHandler(private val viewModel: MyViewModel) : (String) -> Unit {
    override fun invoke(res: String) {
        viewModel.hideLoading()
        viewModel.unlockPlayResult.value = res
    }
}
