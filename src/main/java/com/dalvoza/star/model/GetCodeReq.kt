/*
 * Holds a nullable phone number plus status and isSend values, both of which start at 1 rather
 * than null.
 */
package com.dalvoza.star.model

data class GetCodeReq(
    var phone: String? = null,
    var status: Int? = 1,
    var isSend: Int? = 1,
)
