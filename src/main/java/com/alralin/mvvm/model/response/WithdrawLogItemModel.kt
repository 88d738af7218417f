/*
 * Holds one withdraw record: the creation time, a count, the applied money, the service charge, a
 * state code and the remake text.
 */
package com.alralin.mvvm.model.response

data class WithdrawLogItemModel(
    var createTime: String? = null,
    var count: Double? = null,
    var applyMoney: Double? = null,
    var serviceChargeMoney: Double? = null,
    var state: Int? = null,
    var remake: String? = null,
)
