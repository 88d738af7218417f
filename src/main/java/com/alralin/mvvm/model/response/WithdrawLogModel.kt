/*
 * Holds one page of withdraw records as WithdrawLogItemModel rows.
 */
package com.alralin.mvvm.model.response

data class WithdrawLogModel(
    var rows: ArrayList<WithdrawLogItemModel>? = null,
)
