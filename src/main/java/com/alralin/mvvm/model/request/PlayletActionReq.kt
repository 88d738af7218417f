/*
 * Mutable request holder for an action on a playlet; every field defaults to null, so callers set
 * only the ones they need.
 */
package com.alralin.mvvm.model.request

data class PlayletActionReq(
    var action: Int? = null,
    var playletId: Long? = null,
    var playletNum: Int? = null,
    var num: Int? = null,
    var tenantId: Int? = null,
    var total: Int? = null,
    var playletName: String? = null,
    var cover: String? = null,
    var type: Int? = null,
    var id: String? = null,
    var operationType: Int? = null
)
