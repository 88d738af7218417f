/*
 * Carries an id, a text amount, an integer count and a unit, all nullable.
 */
package com.dalvoza.pet.model.response

data class ChatCountBuyConfigModel(
    var id: String? = null,
    var amount: String? = null,
    var count: Int? = null,
    var unit: String? = null,
)
