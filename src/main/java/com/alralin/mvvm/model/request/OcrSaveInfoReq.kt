/*
 * Holds one nullable token string, defaulting to null and set by the caller.
 */
package com.alralin.mvvm.model.request

data class OcrSaveInfoReq(
    var bytedToken: String? = null,
)
