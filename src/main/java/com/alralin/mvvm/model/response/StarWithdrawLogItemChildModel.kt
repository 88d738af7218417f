/*
 * Holds one withdraw-log entry; remark defaults to an empty string, while the amounts, date, title
 * and the four status codes default to null.
 */
package com.alralin.mvvm.model.response

data class StarWithdrawLogItemChildModel(
    var count: Double? = null,
    var serviceChargeMoney: Double? = null,
    var money: Double? = null,
    var date: String? = null,
    var title: String? = null,
    var remark: String? = "",
    var classify: Int? = null,
    var type: Int? = null,
    var state: Int? = null,
    var withdrawState: Int? = null,
)
