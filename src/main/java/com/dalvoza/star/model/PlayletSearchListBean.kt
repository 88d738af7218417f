package com.dalvoza.star.model

/**
 * 短剧搜索结果数据结构
 */

data class PlayletSearchListBean(
    var current: Int? = null,
    var rowCount: Int? = null,
    var total: Int? = null,
    var list: ArrayList<PlayletInfoModel>? = null,
)
