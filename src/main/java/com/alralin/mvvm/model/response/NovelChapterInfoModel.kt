/*
 * Holds a nullable num and materialUrl, both defaulting to null; Serializable.
 */
package com.alralin.mvvm.model.response

import java.io.Serializable

data class NovelChapterInfoModel(
    var num: Int? = null,
    var materialUrl: String? = null,
) : Serializable
