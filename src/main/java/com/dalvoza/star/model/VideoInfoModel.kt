/*
 * Serializable video record: the id, title and URL fields default to null, while isPay, num and
 * mbNumber are non-null and start at zero.
 */
package com.dalvoza.star.model

import java.io.Serializable

data class VideoInfoModel(
    var playletId: Long? = null,
    var title :String? = null,
    var numCover :String? = null,
    var url :String? = null,
    var m3u8url :String? = null,
    var isPay: Int = 0,
    var num: Int = 0,
    var mbNumber: Double = 0.0
) : Serializable
