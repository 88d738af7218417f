/*
 * Queries the status of Alipay QR-code payments for several purchase kinds, mapping an
 * AlipayQrcodeCheckReq and calling the matching apiService endpoint. Each method makes a single
 * request. Repeating the check, choosing an interval and deciding when to stop are left to the
 * caller, and the String inside BaseResp is returned untouched.
 */
package com.alralin.mvvm.viewmodel.repository

import com.calrolix.lib_core.util.JsonUtils
import com.alralin.mvvm.model.request.AlipayQrcodeCheckReq
import com.alralin.mvvm.model.response.BaseResp
import com.alralin.mvvm.network.NetService

class PayRepository {
    /**
     * 支付宝支付vip轮询
     */
    suspend fun alipayQrcodeCheckVip(req: AlipayQrcodeCheckReq): BaseResp<String> {
        // The five methods differ only in the endpoint they call; the request type and mapping are
        // identical.
        return NetService.apiService.alipayQrcodeCheckVIP(JsonUtils.entityToMap(req))
    }

    /**
     * 支付宝支付素材轮询
     */
    suspend fun alipayQrcodeCheckMaterial(req: AlipayQrcodeCheckReq): BaseResp<String> {
        return NetService.apiService.alipayQrcodeCheckMaterial(JsonUtils.entityToMap(req))
    }

    /**
     * 支付宝支付不限套餐轮询
     */
    suspend fun alipayQrcodeCheckMt(req: AlipayQrcodeCheckReq): BaseResp<String> {
        return NetService.apiService.alipayQrcodeCheckMt(JsonUtils.entityToMap(req))
    }

    /**
     * 支付宝支付获取盲盒轮询
     */
    suspend fun alipayQrcodeCheckBlindBox(req: AlipayQrcodeCheckReq): BaseResp<String> {
        return NetService.apiService.alipayQrcodeCheckBlindBox(JsonUtils.entityToMap(req))
    }

    /**
     * 支付宝支付抽奖轮询
     */
    suspend fun alipayQrcodeCheckCsj(req: AlipayQrcodeCheckReq): BaseResp<String> {
        return NetService.apiService.alipayQrcodeCheckCsj(JsonUtils.entityToMap(req))
    }
}
