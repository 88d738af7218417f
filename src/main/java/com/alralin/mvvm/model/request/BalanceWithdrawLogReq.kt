/*
 * Paging request for the withdrawal log, starting at page 1.
 */
package com.alralin.mvvm.model.request

data class BalanceWithdrawLogReq(
    var pageNum: Int? = 1,
)
