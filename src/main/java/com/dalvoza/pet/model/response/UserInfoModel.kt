/*
 * Holds one user's profile values; every field is a nullable var defaulting to null.
 */
package com.dalvoza.pet.model.response

/**
 * Points, level and balance fields are Strings; only sex is an Int.
 */
data class UserInfoModel(
    var sex: Int? = null,
    var imgPoolUrl: String? = null,
    var points: String? = null,
    var diamond: String? = null,
    var level: String? = null,
    var starContribution: String? = null,
    var areaVitality: String? = null,
    var activity: String? = null,
    var childActivity: String? = null,
    var mbBalance: String? = null,
    var mtdBalance: String? = null,
    var parentUserId: String? = null,
    var taskRate: String? = null
)
