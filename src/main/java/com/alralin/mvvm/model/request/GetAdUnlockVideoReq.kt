/*
 * Request body of seven nullable fields, each null until set; only playletId is a Long.
 */
package com.alralin.mvvm.model.request

data class GetAdUnlockVideoReq(
    var adLogId: String? = null,
    var source: Int? = null,
    var tenantId: Int? = null,
    var playletType: Int? = null,
    var playletNum: Int? = null,
    var playletId: Long? = null,
    var total: Int? = null

)
