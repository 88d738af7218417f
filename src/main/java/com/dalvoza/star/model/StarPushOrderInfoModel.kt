package com.dalvoza.star.model

/**
 * Counts and both lists default to null, while the three money amounts default to 0.0.
 */
data class StarPushOrderInfoModel(

  //明星推流订单 订单总数
  var orderCount: Int? = null,
  //明星推流订单 未结算订单数
  var notPayCount: Int? = null,
  //明星推流订单 已结算订单数
  var payCount: Int? = null,
  //明星推流订单 结算金额
  var payMoney: Double? = 0.0,
  //明星推流订单 预估分佣
  var predictDyCommission: Double? = 0.0,
  //明星推流订单 预估平台补贴
  var predictPlatformCommission: Double? = 0.0,
  //订单列表信息
  var orderList: List<StarPushOrderModel>? = null,
  //视频推流列表
  var videoList: List<StarPushOrderModel>? = null
)
