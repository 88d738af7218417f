/*
 * Holds one row of the membership comparison table, with three text cells.
 */
package com.alralin.mvvm.model.response

data class VipPrivilegeCompareModel(
    var name1: String? = null,
    var name2: String? = null,
    var name3: String? = null,
)
