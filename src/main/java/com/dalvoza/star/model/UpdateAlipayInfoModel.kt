/*
 * Holds an Alipay account and real name, each nullable and defaulting to an empty string.
 */
package com.dalvoza.star.model

data class UpdateAlipayInfoModel(
    var aliAccount: String? = "",
    var realName: String? = ""
)
