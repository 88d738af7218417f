/*
 * Full card binding request in which every field is nullable and defaults to null. id, backName,
 * cardNo and phone share names and types with BindBankCardInfoModel.
 */
package com.alralin.mvvm.model.request

data class UserBindBankCardReq(
    var id: String? = null,//银行卡id
    var userId: String? = null,
    var userName: String? = null,//姓名
    var idNumber: String? = null,//身份证号码
    var backName: String? = null,//银行名
    var cardNo: String? = null,//卡号
    var cardType: Int? = null,//卡类型，2 为信用卡
    var phone: String? = null,//预留手机号
    var smsCode: String? = null,//短信验证码
    var state: Int? = null,
    var periodOfValidity: String? = null,//有效期
    var cvv2: String? = null,//校验码
    var uniqueCode: String? = null,//获取验证码校验码
)
