/*
 * Order query filter whose three nullable fields all default to null.
 */
package com.alralin.mvvm.model.request

data class StarPushOrderReq(
    var oneself: Int ?= null ,
    var orderStatus :Int ?= null,
    /**
     * 抖音小程序类型 2：微剧糖-商用； 1：星剧社-公益；
     */
    var miniProgramType : Int ?= null
)
