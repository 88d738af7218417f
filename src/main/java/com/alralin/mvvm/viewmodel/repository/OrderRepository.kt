package com.alralin.mvvm.viewmodel.repository

import com.calrolix.lib_core.util.JsonUtils
import com.alralin.mvvm.model.request.OrderCopyrightPayReq
import com.alralin.mvvm.model.request.OrderListReq
import com.alralin.mvvm.model.request.OrderRefundReq
import com.alralin.mvvm.model.response.BaseResp
import com.alralin.mvvm.model.response.OrderInfoModel
import com.alralin.mvvm.model.response.PublicResult
import com.alralin.mvvm.network.NetService

/**
 * Same pass-through pattern as MyRepository. Each request is flattened with JsonUtils.entityToMap
 * and sent in one call, and errors propagate to the caller.
 */
class OrderRepository {
    suspend fun getOrderList(getOrderListReq: OrderListReq): BaseResp<OrderInfoModel> {
        return NetService.apiService.getOrderList(JsonUtils.entityToMap(getOrderListReq))
    }

    suspend fun orderRefund(orderRefundReq: OrderRefundReq): BaseResp<PublicResult> {
        return NetService.apiService.orderRefund(JsonUtils.entityToMap(orderRefundReq))
    }

    suspend fun copyrightOrderPay(orderRefundReq: OrderCopyrightPayReq): BaseResp<String> {
        return NetService.apiService.copyrightOrderPay(JsonUtils.entityToMap(orderRefundReq))
    }
}
