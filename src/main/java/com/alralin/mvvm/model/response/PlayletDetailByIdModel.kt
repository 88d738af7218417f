/*
 * Read by the detail activity. The 1-based currentNum becomes a 0-based page on first load, and
 * vipNum and needVip go to every unlock check. officialVideos is mutable so that unlocked or
 * bought episodes can be swapped in place before the pages are rebuilt.
 */
package com.alralin.mvvm.model.response

import java.io.Serializable

/**
 * Detail of a self-hosted playlet. Serializable because dialogs pass it in their arguments, so the
 * nested episode and tag models are Serializable too.
 */
data class PlayletDetailByIdModel(
    var playletId: Long? = null,
    var playletName: String? = null,
    var cover: String? = null,
    var synopsis: String? = null,
    var playletTags: List<PlayletTag>? = null,
    var officialVideos: MutableList<VideoInfoModel>? = null,//剧集列表
    var currentNum: Int? = null,//当前观看集数
    var vipNum: Int? = null,//免费集数
    var needVip: Int? = null,
    var unlockType: String? = null,//解锁方式，逗号分隔：1 金币 2 广告 3 买断
    var unlockAllMoneyNow: Double? = null,//买断现价
    var unlockAllMoneyOriginal: Double? = null,//买断原价
    var isCollect: Boolean? = false,//是否已收藏
    var isLike: Boolean? = false,//是否已追剧
) : Serializable {
    data class PlayletTag(
        var tag: String? = null,
    ) : Serializable
}
