/*
 * Request body holding a single nullable code, null unless set.
 */
package com.alralin.mvvm.model.request

data class BindWxReq(
    var code: String? = null,
)
