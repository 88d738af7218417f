/*
 * Serializable theatre entry whose isSelect starts false and taskIdsNum at zero, while the other
 * fields start null.
 */
package com.alralin.mvvm.model.response

import java.io.Serializable

data class StarPushTheatreModel(
    var appId: String? = null,
    var name: String? = null,
    var isSelect: Boolean? = false,
    var taskIdsNum: Int? = 0,
    var logo: String? = null,
) : Serializable
