/*
 * Posts the fetched user material info model to userMaterialInfoResult on the view model and
 * leaves the loading state as it is.
 */
package com.alralin.mvvm.viewmodel.viewmodel

import com.alralin.mvvm.model.response.UserMaterialInfoModel

internal class UserMaterialInfoSuccessCallback(
    private val viewModel: StarPushViewModel
) : (UserMaterialInfoModel) -> Unit {

    override fun invoke(data: UserMaterialInfoModel) {
        viewModel.userMaterialInfoResult.value = data
    }
}
