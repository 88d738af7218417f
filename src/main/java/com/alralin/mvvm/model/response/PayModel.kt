/*
 * Wraps a single nullable Boolean result, defaulting to false.
 */
package com.alralin.mvvm.model.response

data class PayModel(
    var result: Boolean? = false
)
