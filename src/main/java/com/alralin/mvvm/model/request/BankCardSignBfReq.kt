/*
 * Request for card signing. Compare BindBankCardInfoModel.bfState, where 1 means signed.
 */
package com.alralin.mvvm.model.request

data class BankCardSignBfReq(
    var id: String? = null,//银行卡id
    var code: String? = null,//短信验证码
)
