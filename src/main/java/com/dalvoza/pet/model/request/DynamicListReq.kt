/*
 * Mutable request holding optional page size, page number and user id, each defaulting to null.
 */
package com.dalvoza.pet.model.request

data class DynamicListReq(
    var pageSize: Int? = null,
    var pageNum: Int? = null,
    var userId: String? = null
)
