/*
 * Holds one priced configuration entry with original, regular and new-user prices, counts, type
 * codes and display flags; every property has a default, so an instance can be built with no
 * arguments.
 */
package com.alralin.mvvm.model.response

/**
 * Only isShowAd and isShowNewUser are non-null, defaulting to false; all other properties default
 * to null.
 */
data class MaterialConfigListModel(
    var equityType: Int? = null,
    var giveNum: Int? = null,
    var id: String? = null,
    var isNewUser: Int? = null, //是否是新用户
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
    var isAdvertisementReceive: Int? = null
)
