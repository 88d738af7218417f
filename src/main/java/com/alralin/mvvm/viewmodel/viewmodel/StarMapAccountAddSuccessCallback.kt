/*
 * Posts the string from a successful account add to getStarMapAccountAddResult and leaves the
 * loading state as it is.
 */
package com.alralin.mvvm.viewmodel.viewmodel

internal class StarMapAccountAddSuccessCallback(
    private val viewModel: StarPushViewModel
) : (String) -> Unit {

    override fun invoke(data: String) {
        viewModel.getStarMapAccountAddResult.value = data
    }
}
