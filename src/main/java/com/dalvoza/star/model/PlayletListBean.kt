/*
 * Paged result of PlayletInfoModel items with two separate nullable lists, rows and list.
 */
package com.dalvoza.star.model

data class PlayletListBean(
    var current: Int? = null,
    var rowCount: Int? = null,
    var total: Int? = null,
    var rows: ArrayList<PlayletInfoModel>? = null,
    var list: ArrayList<PlayletInfoModel>? = null,
)
