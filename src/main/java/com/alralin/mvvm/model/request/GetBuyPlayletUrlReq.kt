/*
 * Purchase URL request by playlet and episode. For example, the third episode is num 3.
 */
package com.alralin.mvvm.model.request

data class GetBuyPlayletUrlReq(
    var playletId: Long? = null,
    var num: Int? = null,//集数，从1开始
    var show: String? = null,
)
