/*
 * Groups playlet, pay, type, unlock-set and bank fields, all nullable and null by default.
 */
package com.alralin.mvvm.model.request

data class PayForUnlockOrVipReq(
    var playletId: String? = null,
    var playletName: String? = null,
    var payType: Int? = null,
    var type: Int? = null,
    var unlockSetId: Int? = null,
    var playletNum: Int? = null,
    var bankId: String? = null
)
