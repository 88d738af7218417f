/*
 * Builds a login request with a null token, taskType 1 and type "android" by default.
 */
package com.alralin.mvvm.model.request

import com.calrolix.lib_core.storage.LocalCacheUtil
import com.calrolix.lib_core.storage.UserInfoUtil

/**
 * Omitted oaid and inviteCode are read from storage at each construction.
 */
data class OneKeyLoginReq(
    var token: String? = null,
    var oaid: String? = LocalCacheUtil.getOaid(),
    var taskType: Int? = 1,
    var type: String? = "android",
    var inviteCode: String? = UserInfoUtil.getOpenInstallInvite()
)
