/*
 * Holds one bank-card signing option: a display name, a type code and whether it is signed.
 */
package com.alralin.mvvm.model.response

data class BindBankCardSignMethodBean(
    var name: String? = null,
    var signMethodType: Int? = null,
    var isSign: Boolean? = null,
)
