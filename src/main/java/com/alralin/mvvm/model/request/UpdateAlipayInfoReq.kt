/*
 * aliAccount and realName default to empty strings, while code and phone default to null.
 */
package com.alralin.mvvm.model.request

data class UpdateAlipayInfoReq(
    var aliAccount: String? = "",
    var realName: String? = "",
    var code: String? = null,
    var phone: String? = null
)
