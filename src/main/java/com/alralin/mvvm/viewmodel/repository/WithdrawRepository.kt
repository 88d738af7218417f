package com.alralin.mvvm.viewmodel.repository

import com.calrolix.lib_core.storage.UserInfo
import com.calrolix.lib_core.util.JsonUtils
import com.alralin.mvvm.model.request.AlipayAuthBindReq
import com.alralin.mvvm.model.request.BalanceWithdrawLogReq
import com.alralin.mvvm.model.request.BalanceWithdrawReq
import com.alralin.mvvm.model.request.BankBfOneKeyBindReq
import com.alralin.mvvm.model.request.BankCardSignBfReq
import com.alralin.mvvm.model.request.GetCodeReq
import com.alralin.mvvm.model.request.UpdateAlipayInfoReq
import com.alralin.mvvm.model.request.UserBindBankCardReq
import com.alralin.mvvm.model.request.VipCoinBankListReq
import com.alralin.mvvm.model.request.VipCoinPayByBankCardReq
import com.alralin.mvvm.model.response.BankBfOneKeyBindModel
import com.alralin.mvvm.model.response.BaseResp
import com.alralin.mvvm.model.response.BindBankCardInfoModel
import com.alralin.mvvm.model.response.InviteWithdrawInfoModel
import com.alralin.mvvm.model.response.PublicResult
import com.alralin.mvvm.model.response.RewardLogModel
import com.alralin.mvvm.model.response.UpdateAlipayInfoModel
import com.alralin.mvvm.model.response.UserCashValueInfoBean
import com.alralin.mvvm.model.response.WithdrawLogModel
import com.alralin.mvvm.model.response.WithdrawResultModel
import com.alralin.mvvm.network.NetService

/**
 * Withdrawal, Alipay and bank-card wrappers for WithdrawViewModel. Each method makes one
 * NetService.apiService call and returns its BaseResp unchanged; query-string requests are
 * flattened with JsonUtils.entityToMap, body requests are sent as they are.
 */
class WithdrawRepository {

    /** 获取验证码 **/
    suspend fun getCode(req: GetCodeReq): BaseResp<String> =
        NetService.apiService.getCode(JsonUtils.entityToMap(req))

    /** 钱包提现信息 **/
    suspend fun getInviteWithdrawInfo(): BaseResp<InviteWithdrawInfoModel> =
        NetService.apiService.inviteWithdrawInfo()

    /** 用户现金信息 **/
    suspend fun getCashInfo(): BaseResp<UserCashValueInfoBean> = NetService.apiService.getCashInfo()

    /** 支付宝授权信息 **/
    suspend fun alipayAuth(): BaseResp<String> = NetService.apiService.alipayAuth()

    /** 支付宝授权绑定，走 alipayBind **/
    suspend fun alipayAuthBind(req: AlipayAuthBindReq): BaseResp<PublicResult> =
        NetService.apiService.alipayBind(JsonUtils.entityToMap(req))

    /** 查询当前用户信息 **/
    suspend fun getUserInfo(): BaseResp<UserInfo> = NetService.apiService.getUserInfo()

    /** 余额提现 **/
    suspend fun balanceWithdraw(req: BalanceWithdrawReq): BaseResp<WithdrawResultModel> =
        NetService.apiService.balanceWithdraw(req)

    /** 奖励记录 **/
    suspend fun rewardLog(): BaseResp<List<RewardLogModel>> = NetService.apiService.rewardLog()

    /** 提现记录 **/
    suspend fun withdrawLog(req: BalanceWithdrawLogReq): BaseResp<WithdrawLogModel> =
        NetService.apiService.withdrawLog(JsonUtils.entityToMap(req))

    /** 修改支付宝信息 **/
    suspend fun updateAlipayInfo(req: UpdateAlipayInfoReq): BaseResp<UpdateAlipayInfoModel> =
        NetService.apiService.updateAlipayInfo(req)

    /** 提现手续费 **/
    suspend fun getServiceCharge(): BaseResp<String> = NetService.apiService.getServiceCharge()

    /** 绑定银行卡预下单（发验证码），走 prepareBindBankCard **/
    suspend fun userPrepareBindBankCard(req: UserBindBankCardReq): BaseResp<String> =
        NetService.apiService.prepareBindBankCard(req)

    /** 绑定银行卡，走 bindBankCard **/
    suspend fun userBindBankCard(req: UserBindBankCardReq): BaseResp<String> =
        NetService.apiService.bindBankCard(JsonUtils.entityToMap(req))

    /** 解绑银行卡，走 unbindBankCard **/
    suspend fun userUnbindBankCard(req: UserBindBankCardReq): BaseResp<String> =
        NetService.apiService.unbindBankCard(JsonUtils.entityToMap(req))

    /** 我绑定的银行卡列表，走 getMyBindBankCardList **/
    suspend fun getBindBankCardList(req: VipCoinBankListReq): BaseResp<List<BindBankCardInfoModel>> =
        NetService.apiService.getMyBindBankCardList(JsonUtils.entityToMap(req))

    /** 宝付银行卡确认支付：会员 **/
    suspend fun vipCoinPayByBankCardBfVip(req: VipCoinPayByBankCardReq): BaseResp<String> =
        NetService.apiService.vipCoinPayByBankCardBfVip(req)

    /** 宝付银行卡确认支付：蜂蜜 **/
    suspend fun vipCoinPayByBankCardBfCoin(req: VipCoinPayByBankCardReq): BaseResp<String> =
        NetService.apiService.vipCoinPayByBankCardBfCoin(req)

    /** 宝付银行卡确认支付：解锁短剧 **/
    suspend fun unlockCsjPayByBankCardBfCoin(req: VipCoinPayByBankCardReq): BaseResp<String> =
        NetService.apiService.unlockCsjPayByBankCardBfCoin(req)

    /** 宝付银行卡确认支付：素材包 **/
    suspend fun materialBuyBfConfirm(req: VipCoinPayByBankCardReq): BaseResp<String> =
        NetService.apiService.materialBuyBfConfirm(req)

    /** 宝付一键绑卡 **/
    suspend fun bankBfOneKeyBind(req: BankBfOneKeyBindReq): BaseResp<BankBfOneKeyBindModel> =
        NetService.apiService.bankBfOneKeyBind(req)

    /** 宝付签约申请（发验证码） **/
    suspend fun payBankCardSignBfApply(req: BankCardSignBfReq): BaseResp<String> =
        NetService.apiService.payBankCardSignBfApply(JsonUtils.entityToMap(req))

    /** 宝付签约确认 **/
    suspend fun payBankCardSignBfConfirm(req: BankCardSignBfReq): BaseResp<String> =
        NetService.apiService.payBankCardSignBfConfirm(req)
}
