/*
 * Two optional integer filters for a list query, both null by default.
 */
package com.dalvoza.star.model

data class StarPushTheatreListReq(
    var miniProgramType: Int? = null,
    var appType: Int? = null
)
