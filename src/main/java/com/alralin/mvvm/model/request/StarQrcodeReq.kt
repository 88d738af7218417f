/*
 * A single optional task id string, null by default.
 */
package com.alralin.mvvm.model.request

data class StarQrcodeReq(
    var taskId: String? = null
)
