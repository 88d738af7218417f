/*
 * Holds one theatre membership class: an id, a name, a sort value and an icon.
 */
package com.alralin.mvvm.model.response

data class TheatreVipClassModel(
    var id: Int? = null,
    var name: String? = null,
    var sort: Int? = null,
    var icon: String? = null,
)
