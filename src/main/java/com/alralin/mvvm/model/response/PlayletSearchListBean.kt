/*
 * Holds one page of playlet search results: the paging counters and the PlayletInfoModel rows.
 */
package com.alralin.mvvm.model.response

data class PlayletSearchListBean(
    var current: Int? = null,
    var rowCount: Int? = null,
    var total: Int? = null,
    var list: ArrayList<PlayletInfoModel>? = null,
)
