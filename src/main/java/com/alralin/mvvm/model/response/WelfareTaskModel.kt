/*
 * Holds one welfare task card: type selects the task kind, and signInDay with the seven per-day
 * fields carries the check-in row. Every field is nullable, so each reader must supply its own
 * default.
 */
package com.alralin.mvvm.model.response

data class WelfareTaskModel(
    var type: Int? = null,//1 签到 2 观看短剧 3 邀请好友
    var taskName: String? = null,
    var describes: String? = null,
    var icon: String? = null,
    var rewardYlbNum: String? = null,
    var isComplete: Int? = null,
    var signInDay: Int? = null,
    var oneDay: Int? = null,
    var twoDay: Int? = null,
    var threeDay: Int? = null,
    var fourDay: Int? = null,
    var fiveDay: Int? = null,
    var sixDay: Int? = null,
    var sevenDay: Int? = null,
    var taskCenterId: Int? = null,
    var btnTxt: String? = null,
    var coinDesc: String? = null,
    var conditionDesc: String? = null,
)
