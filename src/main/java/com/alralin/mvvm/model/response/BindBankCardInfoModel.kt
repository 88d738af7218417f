/*
 * Implements Serializable, so it can travel in an Intent or Bundle. Every field is nullable and
 * defaults to null.
 */
package com.alralin.mvvm.model.response

import java.io.Serializable

data class BindBankCardInfoModel(
    var backName: String? = null,//银行名
    var cardNo: String? = null,//卡号
    var id: String? = null,
    var phone: String? = null,//预留手机号
    var icon: String? = null,
    var bfState: Int? = null,//宝付签约状态 1 已签约
    var createTime: String? = null,
) : Serializable
