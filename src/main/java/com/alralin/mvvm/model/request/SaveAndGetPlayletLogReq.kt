/*
 * Holds one playlet's episode number, progress, name and cover in a data class whose properties
 * are all nullable and default to null.
 */
package com.alralin.mvvm.model.request

data class SaveAndGetPlayletLogReq(
    var playletId: Long? = null,   // 剧目id
    var num: Int? = null,  // 集数
    var progressBar: Int? = null,  // 进度
    var total: Int? = null,
    var tenantId: String? = null, // 租户ID
    var action: Int? = null,
    var playletName: String? = null,
    var cover: String? = null,
)
