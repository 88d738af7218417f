/*
 * Holds author fields, all nullable and defaulting to null; Serializable, so instances can pass
 * through Java object serialization.
 */
package com.alralin.mvvm.model.response

import java.io.Serializable

data class VideoAuthorInfoModel (
    var id: String? = null,
    var avatarUrl: String? = null,
    var createTime: String? = null,
    var nickName: String? = null
) : Serializable
