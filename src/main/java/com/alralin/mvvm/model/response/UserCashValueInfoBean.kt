/*
 * Holds the user's paying status, the paid amounts and a nextPopPayingTime value.
 */
package com.alralin.mvvm.model.response

data class UserCashValueInfoBean(
    var payingUser: Int? = null,//0 未付费
    var payingUserMoney: Double? = null,
    var unlockPayMoney: Double? = null,
    var nextPopPayingTime: Long? = null,
)
