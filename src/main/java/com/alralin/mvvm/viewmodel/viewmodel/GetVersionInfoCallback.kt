/*
 * Assigns the AppVersionInfoV2 result, null included, to getVersionInfoResult; no loading state is
 * changed.
 */
package com.alralin.mvvm.viewmodel.viewmodel

import com.alralin.mvvm.model.response.AppVersionInfoV2

class GetVersionInfoCallback(
    private val viewModel:MhxqViewModel
):(AppVersionInfoV2?)->Unit{
    override fun invoke(result: AppVersionInfoV2?) {
        viewModel.getVersionInfoResult.value=result
    }
}
