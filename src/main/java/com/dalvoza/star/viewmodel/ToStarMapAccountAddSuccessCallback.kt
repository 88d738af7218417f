/*
 * Stores the returned string, possibly null, in the view model's getStarMapAccountAddResult.
 */
package com.dalvoza.star.viewmodel

class ToStarMapAccountAddSuccessCallback(val viewModel: StarPushViewModel) : (String?) -> Unit {
    override fun invoke(p1: String?) {
        viewModel.getStarMapAccountAddResult.value=p1
    }
}
