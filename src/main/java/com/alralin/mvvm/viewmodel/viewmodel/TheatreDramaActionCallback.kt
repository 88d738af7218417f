/*
 * Stores the returned string, null included, in theatrePlayletActionResult with no loading change.
 */
package com.alralin.mvvm.viewmodel.viewmodel

class TheatreDramaActionCallback(
    private val viewModel:MhxqViewModel
):(String?)->Unit{
    override fun invoke(result: String?) {
        viewModel.theatrePlayletActionResult.value=result
    }

}
