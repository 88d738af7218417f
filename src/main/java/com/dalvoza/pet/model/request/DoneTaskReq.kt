/*
 * Task-completion request with task id, timestamp and sign, all nullable and defaulting to null.
 */
package com.dalvoza.pet.model.request

data class DoneTaskReq(
    var taskId : String? = null,
    var timestamp : Long? = null,
    var sign : String? = null,
)
