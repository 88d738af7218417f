/*
 * Pairs a name and an id with an Int type, all nullable and null by default, compared by value.
 */
package com.dalvoza.star.model

data class HomeTaskMoreClassModel(
    var name: String? = null,
    var type: Int? = null,
    var id: String? = null,
)
