/*
 * Pairs a name with an Int icon; both default to null.
 */
package com.alralin.mvvm.model.response

data class HomeTopClassModel(
    var name: String? = null,
    var icon: Int? = null,
)
