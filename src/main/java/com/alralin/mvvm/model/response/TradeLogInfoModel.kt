/*
 * Holds the trade-log reply; its rows sit one level down, inside the nested PageBean.
 */
package com.alralin.mvvm.model.response

data class TradeLogInfoModel(
    var mpUserHoneyDetailVOPageBean: PageBean? = null,
) {
    data class PageBean(
        var rows: ArrayList<TradeLogItemModel>? = null,
    )
}
