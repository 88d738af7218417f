package com.alralin.mvvm.viewmodel.viewmodel

import com.alralin.mvvm.model.response.UnlockPlayletListModel

class UnlockPlayListCallback(
    private val viewModel:MhxqViewModel
):(List<UnlockPlayletListModel>?)->Unit{
    /**
     * Stores the list as received; null is kept, not replaced with empty.
     */
    override fun invoke(result: List<UnlockPlayletListModel>?) {
        // An empty list is published rather than skipped.
        viewModel.getUnlockPlayListResult.value=result
    }

}
