/*
 * Groups an appid, a tenantId, a playType and a Long vid, all mutable and nullable and all null by
 * default.
 */
package com.dalvoza.star.model

data class GetWxZGHUrlReq(
    var  appid: String? = null,
    var  tenantId: Int? = null,
    var  playType: Int? = null,
    var  vid: Long? = null,
)
