/*
 * Holds one user's account, profile, payment, membership and level details as a single data class
 * whose properties are all nullable, so a record can be built from any subset of fields and
 * compared or copied field by field.
 */
package com.calrolix.lib_core.storage

/**
 * Every property is a constructor parameter, so equals, hashCode, toString and copy cover all of
 * them. userId and token are read-only and change only through copy. Mutating any var changes
 * hashCode, which breaks lookups while the instance is a key in a hash-based map or set. Omitted
 * arguments default to null, except: nickName gets a fixed placeholder; province, city and area
 * get empty strings; gender, identity, dingLevel and panLevel get 0; starType and starIdentity get
 * 1.
 */
data class UserInfo(
    // 用户基础信息
    val userId: String? = null,
    var sessionId: String? = null,
    var isRealName: Int? = null,
    var isSetPassword: Int? = null,
    var isRegister: Int? = null,
    var userStatus: Int? = null,

    // Token相关
    val token: String? = null,

    // 个人信息
    var nickName: String? = "星球小主",
    var avatar: String? = null,
    var birthday: String? = null,
    var province: String? = "",
    var city: String? = "",
    var area: String? = "",
    var gender: Int? = 0,

    // 邀请相关
    var inviteCode: String? = null,
    var invitePageUrl: String? = null,

    // 其他信息
    var avatarUrl: String? = null,
    var phone: String? = null,
    var talentName: String? = null,
    var realName: String? = null,
    var cardId: String? = null,

    // 支付宝信息
    var alipay: String? = null,
    var alipayname: String? = null,

    // 微信信息
    var wxName: String? = null,
    var wxHeadimgurl: String? = null,

    // 兴趣相关
    var days: String? = null,
    var interestInfo: String? = null,
    var interestName: String? = null,
    var interestPic: String? = null,

    // 价格相关
    var originPrice: String? = null,
    var preferentialFlag: String? = null,
    var typeEndTime: String? = null,
    var typeInfo: String? = null,
    var typeName: String? = null,
    var typePrice: String? = null,
    var typeSort: String? = null,
    var typeStartTime: String? = null,
    var typeStatus: String? = null,

    // VIP相关
    var vipStatus: String? = null,
    var vipExpiresTime: String? = null,

    // 类型相关
    var starType: Int? = 1,
    var identity: Int? = 0,
    var starIdentity: Int? = 1,

    // 等级相关
    var dingLevel: Int? = 0,
    var panLevel: Int? = 0,

    )
