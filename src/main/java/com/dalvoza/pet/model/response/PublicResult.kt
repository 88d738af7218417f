/*
 * Immutable result wrapper: success stays false unless set, and data is carried as a plain string.
 */
package com.dalvoza.pet.model.response

data class PublicResult(
    val success: Boolean = false,
    val msg: String? = null,
    val data: String? = null,
    val code: Int? = null
)
