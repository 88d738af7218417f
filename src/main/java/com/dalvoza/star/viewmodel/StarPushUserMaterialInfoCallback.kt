/*
 * Stores a fetched user-material model, which may be null, in userMaterialInfoResult.
 */
package com.dalvoza.star.viewmodel

import com.dalvoza.star.model.UserMaterialInfoModel

/**
 * 回调函数
 */
internal class StarPushUserMaterialInfoCallback(private val viewModel: StarPushViewModel) : Function1<UserMaterialInfoModel?, Unit> {

    override fun invoke(p1: UserMaterialInfoModel?) {
        // Null is stored unchanged, and the loading state is left alone.
        viewModel.userMaterialInfoResult.value = p1
    }
}
