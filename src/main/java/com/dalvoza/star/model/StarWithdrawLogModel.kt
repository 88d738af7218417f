/*
 * Carries one page of withdraw log results: three Int counters plus date-grouped rows.
 */
package com.dalvoza.star.model

data class StarWithdrawLogModel(
    var current: Int? = null,
    var rowCount: Int? = null,
    var total: Int? = null,
    var rows: ArrayList<StarWithdrawLogItemModel>? = null,
)
