/*
 * Carries the parameters of a playlet recharge as a mutable data class; every field is nullable
 * and defaults to null, so callers set only what they need.
 */
package com.alralin.mvvm.model.request

/**
 * As a data class, its equality, hashCode and copy cover all fifteen properties.
 */
data class PlayletRechargeReq(
    var agentCode: String? = null,
    var linkId: String? = null,
    var tenantId: String? = null,
    var platform: String? = null,
    var money: Double? = null,
    var payType: Int? = null,
    var playletId: Long? = null,
    var playletNum: Int? = null,
    var clientType: Int? = null,
    var typeId: Int? = null,
    var isPayFull: Int? = null,
    var bankId: String? = null,
    var mtdrechargeId: Int? = null,
    var continueId: Int? = null,
    var appid: String? = null
)
