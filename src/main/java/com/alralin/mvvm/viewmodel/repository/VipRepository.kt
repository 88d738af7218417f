/*
 * Fetches VIP goods detail, buys a membership and lists goods orders, each through one suspend
 * NetService call whose BaseResp is returned unchanged. The detail and order-list requests are
 * flattened with JsonUtils.entityToMap, while goodsBuy sends its request object as it is.
 */
package com.alralin.mvvm.viewmodel.repository

import com.calrolix.lib_core.util.JsonUtils
import com.alralin.mvvm.model.request.GoodsBuyReq
import com.alralin.mvvm.model.request.GoodsDetailReq
import com.alralin.mvvm.model.request.GoodsOrderReq
import com.alralin.mvvm.model.response.BaseResp
import com.alralin.mvvm.model.response.GoodsModel
import com.alralin.mvvm.model.response.GoodsOrderInfoItemModel
import com.alralin.mvvm.network.NetService

class VipRepository {

    /** 蜂蜜-->VIP会员商品详情 **/
    suspend fun getGoodsDetail(req: GoodsDetailReq): BaseResp<GoodsModel> =
        NetService.apiService.goodsDetail(JsonUtils.entityToMap(req))

    /** VIP会员-->购买会员 **/
    suspend fun goodsBuy(req: GoodsBuyReq): BaseResp<String> =
        NetService.apiService.goodsBuy(req)

    /** 蜂蜜-->会员订单列表 **/
    suspend fun goodsOrderList(req: GoodsOrderReq): BaseResp<List<GoodsOrderInfoItemModel>> =
        NetService.apiService.goodsOrderList(JsonUtils.entityToMap(req))

}
