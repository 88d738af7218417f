/*
 * Carries optional sort orders and a search string for an invite-log query.
 */
package com.dalvoza.star.model

/**
 * Every field defaults to null when not supplied.
 */
data class StarPushInviteLogReq(
	//身份排序
	var starIdentityOrderBy: String? = null,
	//今日返佣排序
	var todayCommissionOrderBy: String? = null,
	//搜索
	var searchStr: String? = null
)
