/*
 * Wraps one invitation code, null by default and set by the caller.
 */
package com.alralin.mvvm.model.request

data class BindInviteCodeReq(
    var invitationCode: String? = null,
)
