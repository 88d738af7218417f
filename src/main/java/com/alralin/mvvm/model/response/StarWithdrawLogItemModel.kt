/*
 * Groups withdraw-log entries under one date string.
 */
package com.alralin.mvvm.model.response

data class StarWithdrawLogItemModel(
    var date: String? = null,
    var data: ArrayList<StarWithdrawLogItemChildModel>? = null,
)
