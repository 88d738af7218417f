/*
 * Gathers wallet-related reads: goods orders, wallet info, invite withdrawal info, bound bank
 * cards and the 看看赚 user profile. Each method makes a single suspend call and returns its response
 * envelope unchanged. Every call goes through NetService and returns BaseResp, except
 * getPetUserInfo, which uses PerNetService and returns PetBaseResp, so callers handle two envelope
 * types. The two methods that take a request flatten it with JsonUtils.entityToMap.
 */
package com.alralin.mvvm.viewmodel.repository

import com.calrolix.lib_core.util.JsonUtils
import com.dalvoza.pet.model.response.UserInfoModel
import com.dalvoza.pet.network.PerNetService
import com.dalvoza.pet.network.PetBaseResp
import com.alralin.mvvm.model.request.GoodsOrderReq
import com.alralin.mvvm.model.request.VipCoinBankListReq
import com.alralin.mvvm.model.response.BaseResp
import com.alralin.mvvm.model.response.BindBankCardInfoModel
import com.alralin.mvvm.model.response.GoodsOrderInfoItemModel
import com.alralin.mvvm.model.response.InviteWithdrawInfoModel
import com.alralin.mvvm.model.response.WalletInfoBean
import com.alralin.mvvm.network.NetService

class WalletRepository {

    /** 蜂蜜-->订单信息 **/
    suspend fun goodsOrderList(req: GoodsOrderReq): BaseResp<List<GoodsOrderInfoItemModel>> =
        NetService.apiService.goodsOrderList(JsonUtils.entityToMap(req))

    /** 星推-->土豆，蜂蜜，VIP to 我的钱包 **/
    suspend fun getWallet(): BaseResp<WalletInfoBean> = NetService.apiService.getWallet()

    /** 星推-->故事会 钱包提现信息接口 **/
    suspend fun getInviteWithdrawInfo(): BaseResp<InviteWithdrawInfoModel> =
        NetService.apiService.inviteWithdrawInfo()

    /** 星推-->我绑定的银行卡列表 **/
    suspend fun getBindBankCardList(req: VipCoinBankListReq): BaseResp<List<BindBankCardInfoModel>> =
        NetService.apiService.getMyBindBankCardList(JsonUtils.entityToMap(req))

    /** 看看赚用户信息获取 **/
    suspend fun getPetUserInfo(): PetBaseResp<UserInfoModel> = PerNetService.apiService.getPetInfo()


}
