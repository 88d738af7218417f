/*
 * One order record: identifiers, status codes, money amounts, and the drama and promoter shown
 * with it. Amounts are nullable Doubles. payTime and synchronizationTime stay Strings.
 * orderStatus, state and type are bare Int codes whose meanings are not defined here.
 */
package com.dalvoza.star.model

data class StarPushOrderModel(
    var orderNo: String? = null,
    var orderStatus: Int? = null,
    var state: Int? = null,
    var type: Int? = null,
    var payTime: String? = null,
    var orderMoney: Double? = null,
    var payMoney: Double? = null,
    var dyCommission: Double? = null,//抖音分成
    var platformCommission: Double? = null,//平台补贴
    var predictTotalCommission: Double? = null,//预估收入
    var playletName: String? = null,
    var playletCover: String? = null,
    var playletIcon: String? = null,
    var theater: String? = null,
    var promotionImgUrl: String? = null,
    var promotionNickName: String? = null,
    var douYinId: String? = null,
    var taskId: String? = null,
    var videoId: String? = null,
    var synchronizationTime: String? = null,
)
