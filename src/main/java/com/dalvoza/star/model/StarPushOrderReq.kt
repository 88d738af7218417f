/*
 * Mutable holder of three optional integers, each null unless set when constructed.
 */
package com.dalvoza.star.model

data class StarPushOrderReq(
    var oneself: Int? = null,
    var orderStatus: Int? = null,
    var miniProgramType: Int? = null
)
