package com.alralin.mvvm.viewmodel.viewmodel

private class TheatreDramaActionCallback(private val viewModel: PlayletViewModel) :
    (String) -> Unit {
    override fun invoke(result: String) {
        // Passes the action result string straight to theatrePlayletActionResult without checks.
        viewModel.theatrePlayletActionResult.value = result
    }
}
