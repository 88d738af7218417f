/*
 * Carries share data as nullable fields that all default to null, and implements
 * java.io.Serializable so instances can be written to object streams.
 */
package com.alralin.mvvm.model.response

import java.io.Serializable

data class AppShareInfo(
    var title: String? = null,
    var desc: String? = null,
    var coverImage: String? = null,
    var episodeNum: Int? = null,
    var id: String? = null
) : Serializable
