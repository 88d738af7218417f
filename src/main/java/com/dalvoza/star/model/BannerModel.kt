/*
 * All fields are nullable with defaults, so Kotlin also generates a no-arg constructor and readers
 * must null-check every value.
 */
package com.dalvoza.star.model

data class BannerModel(
    var id: Int? = null,
    var content: String? = null,
    var sort: Int? = null,
    var createTime: String? = null,
    var updateTime: String? = null,
    var type: Int? = null,
    var isSkip: Int? = null,
    var link: String? = null,
    var name: String? = null,
    var skipType: Int? = null,
    var playletId: Long? = null,
    var interiorType: Int? = null,
)
