/*
 * Carries paging and filter values for a task query: paging starts at page 1 with 10 entries, and
 * every filter starts null.
 */
package com.dalvoza.star.model

data class StarMapTaskReq(
    var pageNum:Int?=1,
    var pageSize:Int?=10,
    var productCategory:Int?= null,
    var videoType: Int? = null,
    var evaluateType: Int? = null,
    var brand: String? = null,
    var demandName: String? = null,
    var type: Int? = null,
    var isAi: Int? = null,
    var appid: String? = null
)
