/*
 * Holds a single picture string, pic.
 */
package com.alralin.mvvm.model.response

data class WithdrawPrizeBean(
    var pic: String? = null,
)
