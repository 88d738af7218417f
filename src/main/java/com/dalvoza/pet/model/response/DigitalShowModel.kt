package com.dalvoza.pet.model.response

/**
 * @描述 虚拟形象
 */
data class DigitalShowModel(
    var id:String? = null,
    var name:String? = null,
    var imgUrl:String? = null,
    var isNormal:Boolean? = true,
)
