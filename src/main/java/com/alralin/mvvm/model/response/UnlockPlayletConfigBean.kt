/*
 * Holds one unlock option: an id, an amount, an episode count and allFlag, all nullable.
 */
package com.alralin.mvvm.model.response

data class UnlockPlayletConfigBean(
    var id: Int? = null,
    var amount: Double? = null,//解锁金额
    var number: Int? = null,//解锁集数
    var allFlag: Int? = null,//1 解锁全剧
)
