/*
 * Paged filter request: pageNum and pageSize default to 1 and 10, and every filter field defaults
 * to null, so a bare instance sets no filters.
 */
package com.alralin.mvvm.model.request

data class StarMapTaskReq(
    var pageNum: Int? = 1,
    var pageSize: Int? = 10,
    var productCategory: Int? = null,
    var videoType: Int? = null,
    var evaluateType: Int? = null,
    var brand: String? = null,
    var demandName: String? = null,
    var type: Int? = null,
)
