/*
 * Holds one bound Douyin account record, with identifiers, tenant and user ids, a display name and
 * a selection flag.
 */
package com.dalvoza.star.model

/**
 * Every field starts null except isSelect, which starts false.
 */
data class StarPushBindDouyinModel(
    var appId: String? = null,
    var createTime: String? = null,
    var dyAgentId: String? = null,
    var dyDouyinId: String? = null,
    var id: String? = null,
    var tenantId: Int? = null,
    var userId: Int? = null,
    var isSelect: Boolean? = false,
    var douyinName: String? = null,

)
