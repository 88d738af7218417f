/*
 * One page of wallet records plus paging counters, each possibly null.
 */
package com.dalvoza.pet.model.response

data class WalletRecordListModel(
    //当前页
    var current: Int? = null,
    //总页
    var rowCount: Int? = null,
    //总条目数
    var total: Int? = null,
    var rows: MutableList<WalletRecordModel>? = null
)
