/*
 * Holds one configuration item of money amounts, counts and type codes; every property is nullable
 * and defaults to null.
 */
package com.alralin.mvvm.model.response

data class MhxqUnlcokConfigItemModel(
    var continueType: String? = null,
    var fullMoney: Double? = null,
    var money: Double? = null,
    var number: Int? = null,
    var id: Int? = null,
    var itemType: Int? = null,
    var allNum: Int? = null,
    var currentNum: Int? = null
)
