/*
 * Ad configuration: an advertiser type plus a list whose items each name a platform.
 */
package com.alralin.mvvm.model.response

data class AdConfigInfo(
    var advertiserType: Int? = null,//广告类型（1-3广告SDK 4自营广告）
    var advertisingList: List<AdvertisingInfo>? = null,
) {
    data class AdvertisingInfo(
        var advertising: Int? = null,//广告平台
    )
}
