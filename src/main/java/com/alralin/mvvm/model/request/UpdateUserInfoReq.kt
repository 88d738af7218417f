package com.alralin.mvvm.model.request

/**
 * 类描述：更新用户信息入参
 */
data class UpdateUserInfoReq (
   var avatarUrl: String? = null,
   var education: String? = null,
   var nickName: String? = null,
   var birthday: String? = null,
   var gender: Int? = null,
   var province: String? = null,
   var city: String? = null,
   var area: String? = null,
   var regionOneId: String? = null,
   var regionTwoId: String? = null,
   var regionThreeId: String? = null,
)
