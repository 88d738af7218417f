/*
 * Holds one creative material of a self-run ad: the creative id, an image URL and a type code.
 */
package com.alralin.mvvm.model.response

data class MaterialsModel(
    var mfAdvertisingCreativityId: String? = null,
    var imageUrl: String? = null,
    var type: Int? = null,//1 视频
)
