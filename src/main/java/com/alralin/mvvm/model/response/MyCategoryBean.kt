/*
 * Holds one entry of MyCategoryView's grid, which builds its entries with resId 0 and types 1 to
 * 3.
 */
package com.alralin.mvvm.model.response

data class MyCategoryBean(
    var name: String? = null,
    var resId: Int? = null,
    var type: Int? = null,
)
