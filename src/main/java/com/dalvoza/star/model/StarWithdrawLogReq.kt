/*
 * Request holding a single nullable Int withdraw value, null unless the caller sets it.
 */
package com.dalvoza.star.model

data class StarWithdrawLogReq(
    var withdraw: Int? = null
)
