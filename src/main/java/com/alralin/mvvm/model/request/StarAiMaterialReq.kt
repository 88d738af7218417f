package com.alralin.mvvm.model.request

/**
 * StarAi素材 请求参数
 */
data class StarAiMaterialReq(
    var id: String? = null,
    var materialsType: Int? = null,
    var source: Int? = null,
    var materialName: String? = null,
    var pageNum: Int? = null,
    var pageSize: Int? = null,
)
