/*
 * Filter for watch history or liked and favourite items; all fields default to null.
 */
package com.alralin.mvvm.model.request

data class GetHistoryCollectReq(
    var history: Boolean? = null,//观看记录
    var action: Int? = null,// 1.点赞 2.收藏
    var appid: String? = null,
)
