/*
 * Serializable author record of four nullable strings, so it can pass through Java serialization;
 * each field is null by default.
 */
package com.dalvoza.star.model

import java.io.Serializable

data class VideoAuthorInfoModel(
    var id: String? = null,
    var avatarUrl: String? = null,
    var createTime: String? = null,
    var nickName: String? = null
) : Serializable
