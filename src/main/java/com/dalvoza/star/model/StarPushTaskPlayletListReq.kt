/*
 * Carries paging and filter fields for a task list query; every field is nullable.
 */
package com.dalvoza.star.model

data class StarPushTaskPlayletListReq(
    var pageNo: Int? = null,
    var pageSize: Int? = 10,
    var tenantId: Int? = null,
    var appIds: String? = null,
    var taskName: String? = null,
    var type: Int? = null,
    var miniProgramType: Int? = null,
    var share: Int? = null,
    var taskType: Int? = null,
    var promotionFlag: Int? = null,
    var category: String? = null,
    var isAi:Int?=null,

)
