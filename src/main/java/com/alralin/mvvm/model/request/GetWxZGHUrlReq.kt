/*
 * Four optional identifiers, all nullable and all defaulting to null.
 */
package com.alralin.mvvm.model.request

data class GetWxZGHUrlReq(
    var appid: String? = null,
    var tenantId: Int? = null,
    var playType: Int? = null,
    var vid: Long? = null,
)
