/*
 * One wallet entry; its value and creation time are held as Strings.
 */
package com.dalvoza.pet.model.response

data class WalletRecordModel(

    var createTime: String? = null,
    //流动方向
    var flowDirection: Int? = null,
    //来源备注
    var remark: String? = null,
    //值
    var value: String? = null

)
