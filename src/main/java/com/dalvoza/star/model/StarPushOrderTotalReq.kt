/*
 * Mutable holder of three optional integers, all null unless given at construction.
 */
package com.dalvoza.star.model

data class StarPushOrderTotalReq(
    var dataType: Int? = null,
    var miniProgramType: Int? = null,
    var type: Int? = null
)
