package com.dalvoza.pet.model.request

import java.util.ArrayList

// 换装
data class ExchangeDressReq(
    var dressUpBuyList: ArrayList<ExchangeDressItem>? = null
)
