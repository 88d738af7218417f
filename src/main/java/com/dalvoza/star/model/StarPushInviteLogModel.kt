package com.dalvoza.star.model

/**
 * Every field has a default, so it builds with no arguments; starType and starIdentity default to
 * 1, not 0.
 */
data class StarPushInviteLogModel(
  //被邀请时间
  var createTime: String? = null,
  //下级用户名称 微信昵称
  var nickName: String? = null,
  //下级手机号
  var phone: String? = null,
  //下级头像
  var avatarUrl: String? = null,
  //当日平台补贴金额
  var platformSubsidy: Double? = null,
  //身份
  var identity: Int? = 0,
  //今日分佣金额
  var todayCommission: Double? = null,
  //今日邀请用户数
  var todayInviteCount: Int? = null,
  //今日订单数
  var todayOrderCount: Int? = null,
  //下级用户id
  var userId: Int? = null,
  //下级身份类型
  var starType: Int? = 1,
  //下级星级的身份信息
  var starIdentity: Int? = 1,
  //是否是丁级
  var dingLevel: Int? = 0
)
