package com.alralin.mvvm.model.request

import java.io.Serializable

/**
 * 类描述：第三方登录入参
 */
data class ThirdLoginBodyReq(
    var appName: String? = null,
    var appPackId: String? = null,
    var identification: String? = null,
    var agentCode: String? = null,
    var tenantId: String? = null,
    var timestamp: Long? = null,
    var phone: String? = null,
    var platform: String? = null,
):  Serializable
