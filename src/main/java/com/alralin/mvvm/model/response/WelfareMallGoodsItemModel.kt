/*
 * Describes one welfare mall goods entry, with nullable text fields and a non-null viewType.
 */
package com.alralin.mvvm.model.response

/**
 * viewType defaults to 0 rather than null, and firstBannerData reuses the config item type.
 */
data class WelfareMallGoodsItemModel(
    var sale: String? = null,
    /**
     * 商品id
     */
    var productId: String? = null,
    var newStatus: String? = null,
    var recommandStatus: Int? = null,
    // 商品名称
    var name: String? = null,
    // 商品价格
    var currencyData: String? = null,
    // 封面图
    var pic: String? = null,
    var firstBannerData: MutableList<WelfareMallConfigItemModel>? = null,
    var viewType: Int = 0,
)
