/*
 * Mutable holder where only pageSize has a default (10), while type and pageNum start as null.
 */
package com.dalvoza.star.model

data class StarPushPlayletListReq(
    var type: Int? = null,
    var pageNum: Int? = null,
    var pageSize: Int? = 10
)
