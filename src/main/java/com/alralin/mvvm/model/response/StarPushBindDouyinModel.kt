/*
 * Holds one record's identifiers and creation time in nullable fields; only isSelect defaults to
 * false instead of null, so an unset selection reads as false.
 */
package com.alralin.mvvm.model.response

data class StarPushBindDouyinModel(
    var appId: String? = null,
    var createTime: String? = null,
    var dyAgentId: String? = null,
    var dyDouyinId: String? = null,
    var id: String? = null,
    var tenantId: Int? = null,
    var userId: Int? = null,
    var isSelect:Boolean?=false
)
