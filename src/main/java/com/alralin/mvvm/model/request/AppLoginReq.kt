package com.alralin.mvvm.model.request

import com.calrolix.lib_core.storage.LocalCacheUtil
import com.calrolix.lib_core.storage.UserInfoUtil

/**
 * Invite code and oaid defaults are read from local storage each time an instance is built.
 */
data class AppLoginReq(
    var phone: String? = null,//用户手机号
    var password: String? = null,//密码
    var code: String? = null,//验证码
    var uid: String? = null,//设备码
    var taskType: Int? = 1,//任务类型； 1.（安卓） IMEI    2.（ios）IDFV 3. 手机号
    var inviteCode: String? = UserInfoUtil.getOpenInstallInvite(),//邀请码
    var oaid: String? = LocalCacheUtil.getOaid(),
)
