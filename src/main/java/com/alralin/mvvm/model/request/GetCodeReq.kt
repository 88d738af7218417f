/*
 * Code request for a phone number; status and isSend both default to 1.
 */
package com.alralin.mvvm.model.request

data class GetCodeReq(
    var phone: String? = null,
    var status: Int? = 1,
    var isSend: Int? = 1,
)
