package com.alralin.mvvm.viewmodel.repository

import com.calrolix.lib_core.storage.UserInfo
import com.calrolix.lib_core.util.JsonUtils
import com.alralin.mvvm.model.request.WelfareMallGoodsReq
import com.alralin.mvvm.model.response.BaseResp
import com.alralin.mvvm.model.response.WelfareMallClassModel
import com.alralin.mvvm.model.response.WelfareMallConfigModel
import com.alralin.mvvm.model.response.WelfareMallGoodsModel
import com.alralin.mvvm.network.NetService

/**
 * Welfare mall wrappers for WelfareViewModel. Each method makes one NetService.apiService call and
 * returns its BaseResp unchanged.
 */
class WelfareRepository {

    /** 获取用户信息 **/
    suspend fun getUserInfo(): BaseResp<UserInfo> = NetService.apiService.getUserInfo()

    /** 福利商城配置（banner、板块） **/
    suspend fun getWelfareMallConfig(): BaseResp<List<WelfareMallConfigModel>> =
        NetService.apiService.getWelfareMallConfig()

    /** 福利商城商品分类 **/
    suspend fun getWelfareMallClassList(): BaseResp<List<WelfareMallClassModel>> =
        NetService.apiService.getWelfareMallClassList()

    /** 福利商城商品列表 **/
    suspend fun getWelfareMallGoodsList(req: WelfareMallGoodsReq): BaseResp<WelfareMallGoodsModel> =
        NetService.apiService.getWelfareMallGoodsList(JsonUtils.entityToMap(req))

    /** 福利商城是否有订单 **/
    suspend fun getWelfareMallOrderStatus(): BaseResp<String> =
        NetService.apiService.getWelfareMallOrderStatus()
}
