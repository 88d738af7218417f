package com.dalvoza.pet.model.request

// 应用服装
data class MergeSuitReq(
    var dressUpId: String? = null,
    var skinId: String? = null
)
