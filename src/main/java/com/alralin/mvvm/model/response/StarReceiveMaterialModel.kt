/*
 * Serializable record of a received material; every field is nullable and defaults to null, so
 * absent flags stay null rather than false.
 */
package com.alralin.mvvm.model.response

import java.io.Serializable

data class StarReceiveMaterialModel(
    var id: String? = null,
    var name: String? = null,
    var url: String? = null,
    var cover: String? = null,
    var receiveTime: String? = null,
    var haveUpdate: Boolean? = null,
    var isBurst: Boolean? = null,
    var isHot: Boolean? = null,
    var count: String? = null,
) : Serializable
