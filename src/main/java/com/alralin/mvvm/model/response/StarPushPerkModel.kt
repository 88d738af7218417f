/*
 * Holds perk settings; each field has a non-null default (5.0, 50.0, 1 and 0) that stays in place
 * when it is not set.
 */
package com.alralin.mvvm.model.response

data class StarPushPerkModel(
    var dyRate: Double? = 5.0,
    var rate: Double? = 50.0,
    var starType: Int? = 1,
    var identity: Int? = 0
)
