/*
 * Holds one account record in mutable nullable fields that all default to null, so it can be built
 * with no arguments.
 */
package com.alralin.mvvm.model.response

data class StarMapAccountModel(
    var createTime: String? = null,
    var id: String? = null,
    var nickName: String? = null,
    var signTime: String? = null,
    var starId: String? = null,
    var state: Int? = null,
    var userId: String? = null,
    var wxNumber: String? = null
)
