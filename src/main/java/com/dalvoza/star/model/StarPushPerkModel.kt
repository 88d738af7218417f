/*
 * Mutable holder with non-null defaults, so calling the constructor with no arguments still fills
 * all four fields.
 */
package com.dalvoza.star.model

data class StarPushPerkModel(
    var dyRate: Double? = 5.0,
    var rate: Double? = 50.0,
    var starType: Int? = 1,
    var identity: Int? = 0
)
