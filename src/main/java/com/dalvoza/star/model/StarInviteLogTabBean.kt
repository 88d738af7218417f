/*
 * Tab label plus a nullable isPositive flag that defaults to false rather than null.
 */
package com.dalvoza.star.model

data class StarInviteLogTabBean(
    var tabName:String ? =null,
    var isPositive:Boolean ? =false
)
