/*
 * Mutable data holder for one material configuration entry, constructible with no arguments
 * because every property has a default.
 */
package com.dalvoza.star.model

/**
 * Only isShowAd and isShowNewUser are non-null, and both start false.
 */
data class MaterialConfigListModel(
    var equityType: Int? = null,
    var giveNum: Int? = null,
    var id: String? = null,
    var isNewUser: Int? = null,
    var label: String? = null,
    var limits: String? = null,
    var name: String? = null,
    var newUserPrice: Double? = null,
    var num: Int? = null,
    var originalPrice: Double? = null,
    var price: Double? = null,
    var type: Int? = null,
    var vipDays: String? = null,
    var isShowAd: Boolean = false,
    var isShowNewUser: Boolean = false,
)
