/*
 * Holds the money left after a withdrawal, defaulting to 0.0 rather than null.
 */
package com.dalvoza.star.model

data class WithdrawResultModel(
    var remainMoney: Double? = 0.00
)
