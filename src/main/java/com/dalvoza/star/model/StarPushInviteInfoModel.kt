/*
 * An invite total plus the listed invite entries; either may be null.
 */
package com.dalvoza.star.model

data class StarPushInviteInfoModel(
    var totalCount: Int? = null,
    var userData: List<StarPushInviteLogModel>? = null,
)
