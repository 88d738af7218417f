/*
 * Request that pairs an Alipay account and real name with an optional code and phone, which stay
 * null unless set.
 */
package com.dalvoza.star.model

data class UpdateAlipayInfoReq(
    var aliAccount: String? = "",
    var realName: String? = "",
    var code: String? = null,
    var phone: String? = null
)
