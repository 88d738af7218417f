/*
 * Holds one received material entry as mutable, nullable fields that all default to null, so
 * absent values simply stay unset.
 */
package com.dalvoza.star.model

import java.io.Serializable

/**
 * Implementing Serializable lets instances go through Java serialization, which needs every field
 * type to be serializable too.
 */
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
    var updateTime: String? = null
) : Serializable
