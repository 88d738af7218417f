package com.dalvoza.pet.model.request

import java.util.ArrayList

// 更新服装

data class UpdateDressReq(
    var userDressUpId: String? = null,
    var dressUpList: ArrayList<DressItem>? = null,
    var flag: Boolean? = null
)
