/*
 * Holds one invite-log record in nullable mutable fields; each field defaults to null except
 * identity and dingLevel, which start at 0, and starType and starIdentity, which start at 1.
 */
package com.alralin.mvvm.model.response

data class StarPushInviteLogModel(
    var createTime: String? = null,
    var nickName: String? = null,
    var phone: String? = null,
    var avatarUrl: String? = null,
    var platformSubsidy: Double? = null,
    var identity: Int? = 0,
    var todayCommission: Double? = null,
    var todayInviteCount: Int? = null,
    var todayOrderCount: Int? = null,
    var userId: Int? = null,
    var starType: Int? = 1,
    var starIdentity: Int? = 1,
    var dingLevel: Int? = 0,
)
