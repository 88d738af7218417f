/*
 * Detail query; tenantId is a String here but an Int in other requests.
 */
package com.alralin.mvvm.model.request

data class PlayletDetailReq(
    var playletId: Long? = null,
    var isShow: String? = null,
    var tenantId: String? = null,
    var appid: String? = null,
)
