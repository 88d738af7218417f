package com.alralin.mvvm.model.request

/**
 * Every field is nullable and defaults to null, so callers set only the values they have.
 */
data class AddLookAdLogReq(
    var advertisingId: String? = null,//广告id
    var agentCode: String? = null,//渠道码
    var playletId: Long? = null,//本地剧id
    var playletNum: Int? = null,//本地剧集数
    var tenantId: Int? = null,//租户id
    var type: Int? = null,// 操作类型 :  1.点击  2.展现  3.加载  4.播放
    var source: Int? = null,// 类型/来源: 1:聚合 2:第三方
    var advertisingType: Int? = null,// 广告类型 1.横幅 2.开屏 3.插屏 4.激励 5.信息流 6.贴片
    var playletType: Int? = null,//剧类型  1正常剧 2被禁剧
    var playletName: String? = null,//本地剧名称
)
