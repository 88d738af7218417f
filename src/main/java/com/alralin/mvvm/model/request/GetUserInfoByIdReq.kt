/*
 * The only request here whose field is non-null and has no default.
 */
package com.alralin.mvvm.model.request

data class GetUserInfoByIdReq(
    var userId: String,
)
