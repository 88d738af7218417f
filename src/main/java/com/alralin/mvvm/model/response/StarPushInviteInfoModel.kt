/*
 * Holds the invite summary: a total count and the StarPushInviteLogModel entries behind it.
 */
package com.alralin.mvvm.model.response

data class StarPushInviteInfoModel(
    var totalCount: Int? = null,
    var userData: List<StarPushInviteLogModel>? = null,
)
