/*
 * Request carrying place, tenantId and appid, each a nullable String defaulting to null.
 */
package com.alralin.mvvm.model.request

data class StarPushBannerReq(
    var place: String? = null,//广告位位置
    var tenantId: String? = null,
    var appid: String? = null,
)
