/*
 * Unlike the other paged requests here, pageNum and pageSize default to null rather than 1 and 10.
 */
package com.alralin.mvvm.model.request

data class StarMaterialStoreReq(
    var source: Int? = null,
    var materialName: String? = null,
    var pageNum: Int? = null,
    var pageSize: Int? = null,
)
