package com.dalvoza.pet.model.request

/**
 * @描述 穿戴衣服请求参数
 */
data class UseDressReq(
    var userDressUpId: String? = null
)
