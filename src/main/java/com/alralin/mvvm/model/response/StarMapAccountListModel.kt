/*
 * Wraps one page of StarMapAccountModel items with its total, page number and page size.
 */
package com.alralin.mvvm.model.response

import java.util.ArrayList

data class StarMapAccountListModel(
    var total: Int? = null,
    var pageNum: Int? = null,
    var pageSize: Int? = null,
    var list: ArrayList<StarMapAccountModel>? = null
)
