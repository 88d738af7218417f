/*
 * Stores the fetched UserInfo, which may be null, in getUserInfoResult.
 */
package com.dalvoza.star.viewmodel

import com.calrolix.lib_core.storage.UserInfo

/**
 * 回调函数
 */
internal class StarPushUserInfoCallback(private val viewModel: StarPushViewModel) : Function1<UserInfo?, Unit> {

    override fun invoke(p1: UserInfo?) {
        // Null is stored unchanged, with no check.
        viewModel.getUserInfoResult.value = p1
    }
}
