/*
 * Holds an Alipay account and a real name, both defaulting to empty strings rather than null.
 */
package com.alralin.mvvm.model.response

data class UpdateAlipayInfoModel(
    var aliAccount: String? = "",
    var realName: String? = ""
)
