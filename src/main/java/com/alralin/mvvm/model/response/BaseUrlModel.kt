/*
 * Holds a URL together with a nullable flag for whether it is available.
 */
package com.alralin.mvvm.model.response

data class BaseUrlModel(
    var url: String? = null,
    var ifAvailable: Boolean? = null
)
