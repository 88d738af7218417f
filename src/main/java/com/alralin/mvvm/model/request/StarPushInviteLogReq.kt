/*
 * Sort keys and search text for the invite log, each one optional.
 */
package com.alralin.mvvm.model.request

data class StarPushInviteLogReq(
    //身份排序
    var starIdentityOrderBy: String? = null,
    //今日返佣排序
    var todayCommissionOrderBy: String? = null,
    //搜索
    var searchStr: String? = null
)
