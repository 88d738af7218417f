/*
 * A code plus a password and its confirmation, all null until the caller sets them.
 */
package com.alralin.mvvm.model.request

data class UpdatePasswordReq(
    var code: String? = null,
    var password: String? = null,
    var confirmPassword: String? = null,
)
