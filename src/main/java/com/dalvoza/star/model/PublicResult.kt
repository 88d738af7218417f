/*
 * Carries an outcome: a success flag defaulting to false, a message, string data and a code.
 */
package com.dalvoza.star.model

data class PublicResult(val success: Boolean = false,
                        val msg: String? = null,
                        val data: String? = null,
                        val code: Int? = null
)
