package com.dalvoza.pet.model.response

import java.io.Serializable

/**
 * @描述 动态（赠送数字秀的动态）
 * Every property is nullable and defaults to null, so the JVM gets a no-arg constructor; the
 * model is passed between dialogs as a Serializable argument.
 */
data class TrendsModel(
    var id: String? = null,
    var title: String? = null,
    var remark: String? = null,
    var imgUrl: String? = null,
    var status: String? = null,
    var amount: String? = null,
    var serviceFee: String? = null,
    var dressUpId: String? = null,
) : Serializable
