/*
 * Assigns the UserInformationModel result to toGetUserImproveRateResult; null is stored as null,
 * and loading is untouched.
 */
package com.alralin.mvvm.viewmodel.viewmodel

import com.alralin.mvvm.model.response.UserInformationModel

class GetImproveRateCallback(
    private val viewModel:MhxqViewModel
):(UserInformationModel?)->Unit{
    override fun invoke(result: UserInformationModel?) {
        viewModel.toGetUserImproveRateResult.value=result
    }

}
