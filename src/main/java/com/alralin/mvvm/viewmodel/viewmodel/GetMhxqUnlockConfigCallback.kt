/*
 * Success handler for the unlock config: it calls hideLoading first, then publishes the
 * MhxqUnlockConfigModel to getMhxqUnlockConfigResult.
 */
package com.alralin.mvvm.viewmodel.viewmodel

import com.alralin.mvvm.model.response.MhxqUnlockConfigModel

private class GetMhxqUnlockConfigCallback(private val viewModel: PlayletViewModel) : (MhxqUnlockConfigModel) -> Unit {
    override fun invoke(result: MhxqUnlockConfigModel) {
        viewModel.hideLoading()
        viewModel.getMhxqUnlockConfigResult.value = result
    }
}
