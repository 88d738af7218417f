/*
 * Holds one tab of the invite log: its name and an isPositive flag that defaults to false.
 */
package com.alralin.mvvm.model.response

data class StarInviteLogTabBean(
    var tabName: String? = null,
    var isPositive: Boolean? = false
)
