/*
 * Forwards the fetched user info to getUserInfoResult for observers and does not change the
 * loading state.
 */
package com.alralin.mvvm.viewmodel.viewmodel

import com.calrolix.lib_core.storage.UserInfo

internal class UserInfoSuccessCallback(
    private val viewModel: StarPushViewModel
) : (UserInfo) -> Unit {

    override fun invoke(userInfo: UserInfo) {
        viewModel.getUserInfoResult.value = userInfo
    }
}
