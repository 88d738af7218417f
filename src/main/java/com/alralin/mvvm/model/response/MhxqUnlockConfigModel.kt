/*
 * Mutable holder for unlock prices, unlock type and item list.
 */
package com.alralin.mvvm.model.response

/**
 * All fields nullable; only playletCount defaults non-null, to "0".
 */
data class MhxqUnlockConfigModel(
    var couponId: String? = null,
    var discountMoney: Double? = null,
    var episodePrice: Double? = null,
    var unlockAllMoneyNow: Double? = null,
    var unlockAllMoneyOriginal: Double? = null,
    var playletCount: String? = "0",
    var unlockType: String? = null,
    var continueVos: ArrayList<MhxqUnlcokConfigItemModel>? = null
)
