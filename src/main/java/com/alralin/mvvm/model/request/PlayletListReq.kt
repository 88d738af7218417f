/*
 * A single optional flag; a null value leaves the history filter unset.
 */
package com.alralin.mvvm.model.request

data class PlayletListReq(
    var history: Boolean? = null,//观看记录
)
