/*
 * Holds one order's video stats and commission figures. The counts (clicks, views, likes,
 * comments, shares and the active count) arrive as strings, while every money figure is a nullable
 * double, so readers must parse the counts and default the sums.
 */
package com.alralin.mvvm.model.response

data class StarPushDyOrderDetailModel(
    var videoLink: String? = null,//视频封面
    var videoTitle: String? = null,
    var publishTime: Long? = null,//发布时间，秒
    var author: String? = null,
    var clicks: String? = null,
    var videoViews: String? = null,
    var likes: String? = null,
    var comments: String? = null,
    var shares: String? = null,
    var date: String? = null,//数据更新时间
    var totalCommission: Double? = null,
    var talentProfitTd: Double? = null,
    var platformCommission: Double? = null,
    var todayTotalCommission: Double? = null,
    var todayDymCommission: Double? = null,
    var todayPlatformCommission: Double? = null,
    var gmvtd: Double? = null,
    var feedAdShareCostTd: Double? = null,
    var activeCntTd: String? = null,
)
