/*
 * Holds one page of account records with total count and paging position.
 */
package com.dalvoza.star.model

data class StarMapAccountListModel(
    var total: Int? = null,
    var pageNum: Int? = null,
    var pageSize: Int? = null,
    var list: ArrayList<StarMapAccountModel>? = null
)
