/*
 * Mutable holder that starts at pageNum 1 with pageSize 10, while searchName stays null until set.
 */
package com.dalvoza.star.model

data class StarPushPlayletSearchReq(
    var searchName: String? = null,
    var pageNum: Int? = 1,
    var pageSize: Int? = 10
)
