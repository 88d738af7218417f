package com.alralin.mvvm.model.response

//穿山甲短剧-解锁-请求体
data class CsjPlayletUnlockEpisodeModel(
    var playletId: Long? = null, //剧ID
    var playletNum: Int? = null, //集数
    var tenantId: Int? = null, //租户
)
