/*
 * Holds version details with non-null fields and no defaults, so every value must be supplied at
 * construction; qqGroupQRCode is typed Any.
 */
package com.alralin.mvvm.model.response

import java.io.Serializable

data class AppVersionInfoV2(
    val isForceUpdate: Int,
    val qqGroupQRCode: Any,
    val updateContent: List<String>,
    val url: String,
    val version: String,
    val versionName: String
) : Serializable
