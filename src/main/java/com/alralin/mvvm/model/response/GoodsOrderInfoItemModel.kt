/*
 * Carries one goods order's data; implementing Serializable lets instances go through Java
 * serialization.
 */
package com.alralin.mvvm.model.response

import java.io.Serializable

data class GoodsOrderInfoItemModel(
    var createTime: String? = null,
    var payTime: String? = null,
    var id: Int? = null,
    var orderNo: String? = null,
    var orderStatus: Int? = null,
    var goodsId: String? = null,
    var goodsNum: String? = null,
    var itemIcon: String? = null,
    var orderMoney: Double? = 0.0,
    var orderName: String? = null,
    var payType:Int? =null,
    var transactionId:String? =null

) : Serializable
