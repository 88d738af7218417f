/*
 * Carries a single nullable tenantld string that stays null when not passed.
 */
package com.alralin.mvvm.model.request

data class MemberPlayletReq(
    var tenantld: String? = null
)
