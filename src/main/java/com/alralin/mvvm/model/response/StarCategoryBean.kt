/*
 * Groups a category's name, type, description and two Int ids, each nullable.
 */
package com.alralin.mvvm.model.response

data class StarCategoryBean(
    var name: String? = null,
    var resId: Int? = null,
    var type: Int? = null,
    var desc: String? = null,
    var bgResId: Int? = null
)
