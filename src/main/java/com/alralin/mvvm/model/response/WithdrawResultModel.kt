/*
 * Holds a withdraw result; remainMoney defaults to 0.00 rather than null.
 */
package com.alralin.mvvm.model.response

data class WithdrawResultModel(
    var remainMoney: Double? = 0.00
)
