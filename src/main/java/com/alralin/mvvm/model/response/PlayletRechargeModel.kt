/*
 * Describes one recharge option as a mutable data class whose fields all default to null, so it
 * can be built with no arguments.
 */
package com.alralin.mvvm.model.response

import java.io.Serializable

/**
 * No serialVersionUID is declared, so the JVM derives one from the class shape, and adding or
 * changing a field changes it.
 */
data class PlayletRechargeModel(
    var createTime: String? = null,
    var frequency: Int? = null,
    var giveNumber: Double? = null,
    var id: Int? = null,
    var isChoose: Int? = null,
    var isDefault: Int? = null,
    var money: Double? = null,
    var rechargeNumber: Double? = null,
    var status: Int? = null,
    var tenantId: Int? = null,
    var type: Int? = null,
    var typeInfo: String? = null,
    var days: Int? = null,
    var typeName: String? = null,
    var originPrice: Double? = null,
    var typePrice: Double? = null,
    var typeStatus: Int? = null,
    var itemType: Int? = null
) : Serializable
