/*
 * Stores playlet id, name, cover, currentPosition and allNum, each nullable, defaulting null.
 */
package com.alralin.mvvm.model.response

data class LastPlayletBean(
    var playletId: Long? = null,
    var playletname: String? = null,
    var cover: String? = null,
    var currentPosition: Int? = null,
    var allNum: Int? = null,
)
