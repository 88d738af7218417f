/*
 * Holds a generic reply; success defaults to false, so the reply reads as a failure unless success
 * is set.
 */
package com.alralin.mvvm.model.response

data class PublicResult(
    val success: Boolean = false,
    val msg: String? = null,
    val data: String? = null,
    val code: Int? = null
)
