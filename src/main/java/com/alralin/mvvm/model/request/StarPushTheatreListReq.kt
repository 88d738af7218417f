/*
 * Theatre list filter by two optional integer types, both null by default.
 */
package com.alralin.mvvm.model.request

data class StarPushTheatreListReq(
    var miniProgramType: Int? = null,
    var appType: Int? = null
)
