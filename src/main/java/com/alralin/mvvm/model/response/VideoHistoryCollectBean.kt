/*
 * Groups a nullable list of PlayletInfoModel rows with nullable current, rowCount and total
 * integers, each defaulting to null.
 */
package com.alralin.mvvm.model.response

import java.util.ArrayList

data class VideoHistoryCollectBean(
    var current: Int? = null,
    var rowCount: Int? = null,
    var total: Int? = null,
    var rows:ArrayList<PlayletInfoModel>? =null
)
