/*
 * Paged dress-up query with item type, page number, page size and type, all optional.
 */
package com.dalvoza.pet.model.request

data class DressUpReq(
    var itemType : Int? = null,
    var pageNum : Int? = null,
    var pageSize : Int? = null,
    var type : Int? = null,
)
