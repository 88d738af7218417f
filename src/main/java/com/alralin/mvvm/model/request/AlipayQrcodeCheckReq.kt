/*
 * Request body holding a single order number, which is null unless set.
 */
package com.alralin.mvvm.model.request

data class AlipayQrcodeCheckReq(
    var orderNo: String? = null,
)
