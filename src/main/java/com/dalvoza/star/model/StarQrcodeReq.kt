/*
 * Wraps one optional task id string, null unless set.
 */
package com.dalvoza.star.model

data class StarQrcodeReq(
    var taskId: String? = null
)
