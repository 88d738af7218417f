/*
 * Recharge-list request whose tenantId is a String, while the other requests type it as Int.
 */
package com.alralin.mvvm.model.request

data class PlayletRechargeListReq(
    var agentCode: String? = null,
    var linkId: String? = null,
    var tenantId: String? = null,
    var num:Int? = null,
    var appid: String? = null,
    var playletId: Long? = null,
)
