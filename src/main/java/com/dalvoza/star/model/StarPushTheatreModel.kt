/*
 * One selectable entry that implements Java's Serializable; isSelect starts false and taskIdsNum
 * starts at zero.
 */
package com.dalvoza.star.model

import java.io.Serializable

data class StarPushTheatreModel(
    var appId: String? = null,
    var name: String? = null,
    var isSelect: Boolean? = false
,var taskIdsNum:Int?=0
    ,var logo:String?=null
) : Serializable
