/*
 * Totals query; all three fields are nullable and default to null.
 */
package com.alralin.mvvm.model.request

data class StarPushOrderTotalReq(
    /**
     * 0-日，1-周，2-月，3-总计
     */
    var dataType: Int? = null,

    var miniProgramType: Int? = null,
    var type: Int? = null,
)
