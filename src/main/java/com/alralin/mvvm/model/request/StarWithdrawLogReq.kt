/*
 * A single optional withdraw filter integer, null by default.
 */
package com.alralin.mvvm.model.request

data class StarWithdrawLogReq(
    var withdraw: Int? = null
)
