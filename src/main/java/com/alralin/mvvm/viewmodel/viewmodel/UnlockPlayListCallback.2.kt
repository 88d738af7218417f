package com.alralin.mvvm.viewmodel.viewmodel

import com.alralin.mvvm.model.response.UnlockPlayletListModel

private class UnlockPlayListCallback(private val viewModel: PlayletViewModel) : (List<UnlockPlayletListModel>) -> Unit {
    override fun invoke(result: List<UnlockPlayletListModel>) {
        // Publishes the unlocked playlet list as received, so an empty list is published rather
        // than skipped.
        viewModel.getUnlockPlayListResult.value = result
    }
}
