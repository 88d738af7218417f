package com.dalvoza.pet.model.response

/**
 * @描述 聊天次数
 */
data class ChatCountModel(
    var chatCount: Int? = null,
    var free: Boolean? = null ,// 是否免费
)
