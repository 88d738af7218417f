/*
 * Holds one account record; every field is nullable and defaults to null, and times stay raw
 * strings.
 */
package com.dalvoza.star.model

data class StarMapAccountModel(
    var createTime: String? = null,
    var id: String? = null,
    var nickName: String? = null,
    var signTime: String? = null,
    var starId: String? = null,
    var state: Int? = null,
    var userId: String? = null,
    var wxNumber: String? = null,
    var accountId: String? = null
)
