/*
 * Holds one page of playlet items plus paging counts; every field is nullable and defaults to
 * null.
 */
package com.alralin.mvvm.model.response

import java.util.ArrayList

data class PlayletListBean(
    var current: Int? = null,
    var rowCount: Int? = null,
    var total: Int? = null,
    var rows: ArrayList<PlayletInfoModel>? = null,
    var list: ArrayList<PlayletInfoModel>? = null,
)
