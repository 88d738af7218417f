/*
 * Banner request keyed by placement, tenant and app id, all optional.
 */
package com.dalvoza.star.model

data class StarPushBannerReq(
    var place: String? = null,//广告位位置
    var tenantId: String? = null,
    var appid: String? = null,
)
