/*
 * Groups withdraw log entries under one date string; the list may be null.
 */
package com.dalvoza.star.model

data class StarWithdrawLogItemModel(
    var date: String? = null,
    var data: ArrayList<StarWithdrawLogItemChildModel>? = null,
)
