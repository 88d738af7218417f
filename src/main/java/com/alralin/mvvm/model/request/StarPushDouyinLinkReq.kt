/*
 * Request body whose fields all default to null, so callers fill only the link identifiers they
 * have.
 */
package com.alralin.mvvm.model.request

data class StarPushDouyinLinkReq(
    var playletId: Long? = null,
    var tenantId: Int? = null,
    var dyTaskId: String? = null,
    var appId: String? = null,
    var id : String? = null,
    /**
     * 抖音小程序类型 2：微剧糖-商用； 1：星剧社-公益；
     */
    var type : Int ? = null,
    var taskId : String ? = null
)
