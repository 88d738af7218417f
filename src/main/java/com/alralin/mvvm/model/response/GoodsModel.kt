/*
 * Carries one goods item's data; every field, prices and stock counts included, is a nullable
 * String.
 */
package com.alralin.mvvm.model.response

/**
 * All defaults are null, so a no-argument constructor exists.
 */
data class GoodsModel(
    var endTime: String? = null,
    var id: String? = null,
    var ideas: String? = null,
    var ideasPic: String? = null,
    var itemIcon: String? = null,
    var itemName: String? = null,
    var originalPrice: String? = null,
    var publishStatus: String? = null,
    var salePrice: String? = null,
    var saled: String? = null,
    var startTime: String? = null,
    var stock: String? = null,
    var stockTotal: String? = null,
    var video: String? = null
)
