/*
 * Holds one membership privilege: a name, a drawable resId and its description.
 */
package com.alralin.mvvm.model.response

data class VipPrivilegeModel(
    var name: String? = null,
    var resId: Int? = null,
    var privilegeDesc: String? = null,
)
