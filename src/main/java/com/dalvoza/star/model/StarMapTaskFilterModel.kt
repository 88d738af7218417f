/*
 * Pairs an optional name with a numeric type, both defaulting to null.
 */
package com.dalvoza.star.model

data class StarMapTaskFilterModel(
    var name: String? = null,
    var type: Int? = null,
)
