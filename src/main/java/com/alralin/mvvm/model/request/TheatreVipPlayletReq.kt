/*
 * Paged filter for playlets; every field, the page numbers included, is nullable and defaults to
 * null.
 */
package com.alralin.mvvm.model.request

data class TheatreVipPlayletReq(
    var pageNum: Int? = null,
    var pageSize: Int? = null,
    var classifyId: Int? = null,//若当前为全部,则不传该字段
    var tenantId: Int? = null,
    var appid: String? = null,
    var agentCode: String? = null,
    var platform: Int? = null,
    var type: Int? = null,
)
