/*
 * Holds four invite-withdraw money figures, all nullable doubles that readers must default.
 */
package com.alralin.mvvm.model.response

data class InviteWithdrawInfoModel(
    var balance: Double? = null,
    var freezeReword: Double? = null,
    var todayReword: Double? = null,
    var totalReword: Double? = null,
)
