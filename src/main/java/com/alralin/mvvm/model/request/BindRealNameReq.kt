/*
 * Request body carrying a real name and ID card number, both nullable.
 */
package com.alralin.mvvm.model.request

data class BindRealNameReq(
    /**
     * 姓名
     */
    var realName: String? = null,
    /**
     * 身份证号
     */
    var cardId: String? = null
)
