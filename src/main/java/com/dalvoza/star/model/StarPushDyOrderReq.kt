/*
 * Order query parameters; dateStr uses the digit-only day form its comment shows.
 */
package com.dalvoza.star.model

data class StarPushDyOrderReq(
    var appid: String? = null,
    //日期 例如：20220220
    var dateStr: String? = null,
    var douyinId: String? = null,
    /**
     * 抖音小程序类型 2：微剧糖-商用； 1：星剧社-公益；
     */
    var miniProgramType: Int? = null
)
