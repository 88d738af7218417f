/*
 * Holds four nullable Int values, each left null until assigned.
 */
package com.dalvoza.star.model

data class UserMaterialInfoModel(
    var isAdvertisementReceive: Int? = null,
    var isNewUReceive:Int? = null,
    var isNewUser:Int? = null,
    var surplusNum:Int? = null
)
