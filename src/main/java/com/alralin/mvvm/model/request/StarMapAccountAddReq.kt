/*
 * Request with four nullable String fields, all defaulting to null, so callers may omit any of
 * them.
 */
package com.alralin.mvvm.model.request

data class StarMapAccountAddReq(
    var starId: String? = null,
    var nickName: String? = null,
    var wxNumber: String? = null,
    var mcnTaskId: String? = null,
)
