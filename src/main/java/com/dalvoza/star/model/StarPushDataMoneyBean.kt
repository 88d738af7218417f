/*
 * Pairs a name with a Double money amount, both null by default.
 */
package com.dalvoza.star.model

data class StarPushDataMoneyBean(
    var name: String?=null,
    var money: Double?=null
)
