/*
 * Pairs an optional integer type with an optional name, both null by default.
 */
package com.dalvoza.star.model

data class StarRealizedModel(
    var type: Int? = null,
    var name: String? = null,
)
