/*
 * Success handler that copies the result string into the view model's doneVideoTaskResult.
 */
package com.alralin.mvvm.viewmodel.viewmodel

private class DoneVideoTaskCallback(private val viewModel: PlayletViewModel) : (String) -> Unit {
    override fun invoke(result: String) {
        viewModel.doneVideoTaskResult.value = result
    }
}
