/*
 * Request body identifying one goods item by a nullable string ID.
 */
package com.alralin.mvvm.model.request

data class GoodsDetailReq(
    /**
     * 商品ID
     */
    var id: String? = null,
)
