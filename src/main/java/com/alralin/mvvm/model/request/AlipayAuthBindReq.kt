/*
 * Holds the single authorization code to bind, null until the caller sets it.
 */
package com.alralin.mvvm.model.request

data class AlipayAuthBindReq(
    var code: String? = null,//支付宝授权码
)
