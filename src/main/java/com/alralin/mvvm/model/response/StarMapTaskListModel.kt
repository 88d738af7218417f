/*
 * Wraps a total count and two separate nullable lists of StarMapTaskModel, named list and rows.
 */
package com.alralin.mvvm.model.response

import java.util.ArrayList

data class StarMapTaskListModel(var total :Int?=null,var list: ArrayList<StarMapTaskModel>? = null,var rows: ArrayList<StarMapTaskModel>? = null)
