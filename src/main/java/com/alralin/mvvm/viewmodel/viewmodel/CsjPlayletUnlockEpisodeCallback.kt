/*
 * Hands each received List<Int> of unlocked episodes straight to csjPlayletUnlockEpisodeResult on
 * the view model.
 */
package com.alralin.mvvm.viewmodel.viewmodel

/**
 * 穿山甲短剧解锁集数回调
 */
private class CsjPlayletUnlockEpisodeCallback(private val viewModel: PlayletViewModel) :
    (List<Int>) -> Unit {
    override fun invoke(unlockEpisodes: List<Int>) {
        viewModel.csjPlayletUnlockEpisodeResult.value = unlockEpisodes
    }
}
