package com.dalvoza.pet.model.request

// 查看宠物信息
data class PetInfoReq(
    var userId: String? = null
)
