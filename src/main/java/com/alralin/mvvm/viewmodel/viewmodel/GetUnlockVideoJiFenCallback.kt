/*
 * Assigns the PublicResult, null included, to getUnlockVideoJiFenResult; no loading state is
 * changed here.
 */
package com.alralin.mvvm.viewmodel.viewmodel

import com.alralin.mvvm.model.response.PublicResult

class GetUnlockVideoJiFenCallback(
    private val viewModel:MhxqViewModel
):(PublicResult?)->Unit{
    override fun invoke(result: PublicResult?) {
        viewModel.getUnlockVideoJiFenResult.value=result
    }

}
