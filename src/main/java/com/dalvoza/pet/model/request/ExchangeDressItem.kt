package com.dalvoza.pet.model.request

// 换装物品
data class ExchangeDressItem(
    var count: Int? = null,
    var dressUpId: String? = null
)
