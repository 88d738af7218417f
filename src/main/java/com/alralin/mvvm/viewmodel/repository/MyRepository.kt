/*
 * Wraps the account, wallet, recharge, short-drama and profile endpoints of NetService.apiService
 * as suspend functions that hand back the service's BaseResp unchanged. Each method makes exactly
 * one call. Depending on the endpoint, the argument is passed through JsonUtils.entityToMap,
 * passed as the request object itself, reduced to a single field, or replaced by a map built by
 * hand. No state is kept between calls, so they can run in any order, but each must be called from
 * a coroutine or another suspend function. Checking status codes and unwrapping BaseResp is left
 * to the caller.
 */
package com.alralin.mvvm.viewmodel.repository

import com.calrolix.lib_core.storage.UserInfo
import com.calrolix.lib_core.util.JsonUtils
import com.alralin.mvvm.model.request.AppLoginReq
import com.alralin.mvvm.model.request.AppletQrcodeReq
import com.alralin.mvvm.model.request.ApplyWithdrawReq
import com.alralin.mvvm.model.request.BindInviteCodeReq
import com.alralin.mvvm.model.request.GetAddressInfoReq
import com.alralin.mvvm.model.request.GetCodeReq
import com.alralin.mvvm.model.request.GetHistoryCollectReq
import com.alralin.mvvm.model.request.GetUserInfoByIdReq
import com.alralin.mvvm.model.request.H5BlindBoxBuyReq
import com.alralin.mvvm.model.request.HoneyLogReq
import com.alralin.mvvm.model.request.MemberPlayletReq
import com.alralin.mvvm.model.request.OneKeyLoginReq
import com.alralin.mvvm.model.request.PayForUnlockOrVipReq
import com.alralin.mvvm.model.request.PlayletRandomReq
import com.alralin.mvvm.model.request.PlayletRechargeListReq
import com.alralin.mvvm.model.request.PlayletRechargeReq
import com.alralin.mvvm.model.request.UpdateNicknameReq
import com.alralin.mvvm.model.request.UpdatePasswordReq
import com.alralin.mvvm.model.request.UpdateUserInfoReq
import com.alralin.mvvm.model.request.VipCoinBankListReq
import com.alralin.mvvm.model.response.AppVersionInfoV2
import com.alralin.mvvm.model.response.BaseResp
import com.alralin.mvvm.model.response.BindBankCardInfoModel
import com.alralin.mvvm.model.response.BuyPayResultModel
import com.alralin.mvvm.model.response.GetAddressInfoModel
import com.alralin.mvvm.model.response.InviteWithdrawInfoModel
import com.alralin.mvvm.model.response.MentorWxModel
import com.alralin.mvvm.model.response.PlayletInfoModel
import com.alralin.mvvm.model.response.PlayletRechargeModel
import com.alralin.mvvm.model.response.PublicResult
import com.alralin.mvvm.model.response.SharePosterModel
import com.alralin.mvvm.model.response.SpeechVoiceCountBean
import com.alralin.mvvm.model.response.TradeLogInfoModel
import com.alralin.mvvm.model.response.TradeLogItemModel
import com.alralin.mvvm.model.response.UpdateAvatarBean
import com.alralin.mvvm.model.response.UserCashValueInfoBean
import com.alralin.mvvm.model.response.VideoHistoryCollectBean
import com.alralin.mvvm.model.response.WalletInfoBean
import com.alralin.mvvm.network.NetService
import okhttp3.MultipartBody

/**
 * Has no constructor parameters and no fields, and every method reaches the network through the
 * shared NetService.apiService object, so separate instances behave the same.
 */
class MyRepository {
    /**
     * 一键登录
     */
    suspend fun oneKeyLogin(oneKeyLoginReq: OneKeyLoginReq): BaseResp<UserInfo> {
        // There is no try/catch and no status check, so any exception from the call propagates to
        // the caller, and a rejected login shows up only inside the returned BaseResp.
        return NetService.apiService.loginOne(JsonUtils.entityToMap(oneKeyLoginReq))
    }

    /**
     * 密码登录
     */
    suspend fun appLogin(appLoginReq: AppLoginReq): BaseResp<UserInfo> {
        return NetService.apiService.appLogin(JsonUtils.entityToMap(appLoginReq))
    }

    /**
     * 获取验证码
     */
    suspend fun getCode(getCodeReq: GetCodeReq): BaseResp<String> {
        return NetService.apiService.getCode(JsonUtils.entityToMap(getCodeReq))
    }

    /**
     * 通过图形验证码获取验证码
     */
    suspend fun getCodeByImgCode(appLoginReq: AppLoginReq): BaseResp<String> {
        // Reuses AppLoginReq instead of a dedicated code request type, so the map sent to
        // getCodeByImgCode is built from that login request.
        return NetService.apiService.getCodeByImgCode(JsonUtils.entityToMap(appLoginReq))
    }

    /**
     * 修改密码
     */
    suspend fun modifyPwd(updatePasswordReq: UpdatePasswordReq): BaseResp<PublicResult> {
        return NetService.apiService.modifyPwd(JsonUtils.entityToMap(updatePasswordReq))
    }

    /**
     * 获取邀请码
     */
    suspend fun getInvitationCode(): BaseResp<String> {
        return NetService.apiService.getInvitationCode()
    }

    /**
     * 退出登录
     */
    suspend fun logoutApp(): BaseResp<PublicResult> {
        // Only the server call happens here; nothing stored locally, such as a cached UserInfo, is
        // cleared, so that cleanup belongs to the caller.
        return NetService.apiService.logout()
    }

    /**
     * 账户注销
     */
    suspend fun deleteAccount(): BaseResp<PublicResult> {
        return NetService.apiService.deleteAccount()
    }

    /**
     * 撤销账户注销
     */
    suspend fun cancelDeleteAccount(): BaseResp<PublicResult> {
        // Deletion and its cancellation are independent calls with no shared local flag, so this
        // class does not know whether a deletion is pending.
        return NetService.apiService.cancelDeleteAccount()
    }

    /**
     * 根据userID查询用户信息
     */
    suspend fun getUserInfoById(req: GetUserInfoByIdReq): BaseResp<UserInfo> {
        // Only userId is read from the request and passed as a direct argument, so any other
        // fields on GetUserInfoByIdReq never reach the server.
        return NetService.apiService.getUserInfoById(req.userId)
    }

    /**
     * 获取用户信息
     */
    suspend fun getUserInfo(): BaseResp<UserInfo> {
        return NetService.apiService.getUserInfo()
    }

    /**
     * 获取钱包信息
     */
    suspend fun getWallet(): BaseResp<WalletInfoBean> {
        return NetService.apiService.getWallet()
    }

    /**
     * 绑定邀请码
     */
    suspend fun bindInvitationCode(bindInviteCodeReq: BindInviteCodeReq): BaseResp<String> {
        return NetService.apiService.bindInvitationCode(JsonUtils.entityToMap(bindInviteCodeReq))
    }

    /**
     * 获取现金信息
     */
    suspend fun getCashInfo(): BaseResp<UserCashValueInfoBean> {
        return NetService.apiService.getCashInfo()
    }

    /**
     * 用户自主申请提现
     */
    suspend fun applyWithdraw(applyWithdrawReq: ApplyWithdrawReq): BaseResp<String> {
        // The request object goes to applyWithdraw without entityToMap, so how it is encoded is
        // decided by the apiService declaration, not here.
        return NetService.apiService.applyWithdraw(applyWithdrawReq)
    }

    /**
     * 获取cdn地址
     */
    suspend fun getCdnUrl(): BaseResp<String> {
        return NetService.apiService.getCdnUrl()
    }

    /**
     * 添加用户活动
     */
    suspend fun activityAdd(type: Int): BaseResp<PublicResult> {
        val params = mutableMapOf<String, Any>()
        // The map is built by hand with a single "type" entry holding the caller's Int; for
        // example, activityAdd(3) sends a map of type to 3.
        params["type"] = type
        return NetService.apiService.activityAdd(params)
    }

    /**
     * 获取历史/收藏列表
     */
    suspend fun getHistoryCollectList(getHistoryCollectReq: GetHistoryCollectReq): BaseResp<VideoHistoryCollectBean> {
        return NetService.apiService.getHistoryCollectList(JsonUtils.entityToMap(getHistoryCollectReq))
    }

    /**
     * 获取热搜榜
     */
    suspend fun getTopList(): BaseResp<VideoHistoryCollectBean> {
        // Returns the same VideoHistoryCollectBean type as getHistoryCollectList, so both lists
        // can be handled with one model.
        return NetService.apiService.getTopList()
    }

    /**
     * 修改头像
     */
    suspend fun updateAvatar(files: List<MultipartBody.Part>): BaseResp<UpdateAvatarBean> {
        // The parts are forwarded as given: building each MultipartBody.Part, including its name
        // and media type, is the caller's job, and an empty list is passed on unchanged.
        return NetService.apiService.updateAvatar(files)
    }

    /**
     * 修改昵称
     */
    suspend fun updateNickname(updateNicknameReq: UpdateNicknameReq): BaseResp<String> {
        return NetService.apiService.updateNickname(JsonUtils.entityToMap(updateNicknameReq))
    }

    /**
     * 修改信息
     */
    suspend fun updateUserInfo(updateUserInfoReq: UpdateUserInfoReq): BaseResp<String> {
        return NetService.apiService.updateUserInfo(JsonUtils.entityToMap(updateUserInfoReq))
    }

    /**
     * 获取声音克隆次数
     */
    suspend fun getSpeechVoiceCount(): BaseResp<SpeechVoiceCountBean> {
        return NetService.apiService.getSpeechVoiceCount()
    }

    /**
     * 小程序二维码生成接口
     */
    suspend fun getAppletQrcode(appletQrcodeReq: AppletQrcodeReq): BaseResp<String> {
        // AppletQrcodeReq is handed over as an object rather than a map, the same pattern as
        // applyWithdraw.
        return NetService.apiService.getAppletQrcode(appletQrcodeReq)
    }

    /**
     * app二维码
     */
    suspend fun getAppQrcode(): BaseResp<String> {
        return NetService.apiService.getAppQrcode()
    }

    /**
     * 获取分享海报图
     */
    suspend fun getSharePoster(): BaseResp<SharePosterModel> {
        return NetService.apiService.getSharePoster()
    }

    /**
     * 获取邀请信息
     */
    suspend fun getInviteWithdrawInfo(): BaseResp<InviteWithdrawInfoModel> {
        return NetService.apiService.inviteWithdrawInfo()
    }

    /**
     * 企业导师手机号+微信
     */
    suspend fun getMentorWx(): BaseResp<MentorWxModel> {
        return NetService.apiService.getMentorWx()
    }

    /**
     * 会员充值列表
     */
    suspend fun getVipRechargeList(req: PlayletRechargeListReq): BaseResp<List<PlayletRechargeModel>> {
        // The three recharge-list methods take the same PlayletRechargeListReq and mapping step
        // and differ only in the endpoint they call.
        return NetService.apiService.getVipRechargeList(JsonUtils.entityToMap(req))
    }

    /**
     * 获取充值套餐列表
     */
    suspend fun getHoneyRechargeList(req: PlayletRechargeListReq): BaseResp<List<PlayletRechargeModel>> {
        // The method is named for honey, but the endpoint it calls is getRechargeList.
        return NetService.apiService.getRechargeList(JsonUtils.entityToMap(req))
    }

    /**
     * 获取不限套餐充值列表
     */
    suspend fun getMtRechargeList(req: PlayletRechargeListReq): BaseResp<List<PlayletRechargeModel>> {
        return NetService.apiService.getMtRechargeList(JsonUtils.entityToMap(req))
    }

    /**
     * 生成充值订单
     */
    suspend fun honeyRecharge(req: PlayletRechargeReq): BaseResp<String> {
        // The order-creation calls pass PlayletRechargeReq as an object, unlike the list calls
        // above, which map it first, and the result is a bare String inside BaseResp.
        return NetService.apiService.honeyRecharge(req)
    }

    /**
     * 生成会员充值订单
     */
    suspend fun vipRecharge(req: PlayletRechargeReq): BaseResp<String> {
        return NetService.apiService.vipRecharge(req)
    }

    /**
     * 生成不限套餐充值订单
     */
    suspend fun mtRecharge(req: PlayletRechargeReq): BaseResp<String> {
        return NetService.apiService.mtRecharge(req)
    }

    /**
     * 生成蜂蜜和返回订单号
     */
    suspend fun honeyRechargeNew(req: PlayletRechargeReq): BaseResp<BuyPayResultModel> {
        // Takes the same request as honeyRecharge but returns a BuyPayResultModel instead of a
        // String.
        return NetService.apiService.honeyRechargeNew(req)
    }

    /**
     * 生成vip和返回订单号
     */
    suspend fun vipRechargeNew(req: PlayletRechargeReq): BaseResp<BuyPayResultModel> {
        // Pairs with vipRecharge in the same way that honeyRechargeNew pairs with honeyRecharge:
        // same request, structured result.
        return NetService.apiService.vipRechargeNew(req)
    }

    /**
     * H5盲盒购买
     */
    suspend fun blindBoxBuy(req: H5BlindBoxBuyReq): BaseResp<String> {
        val map = JsonUtils.entityToMap(req)
        return NetService.apiService.h5BlindBoxBuy(req)
    }

    /**
     * 查询消费日志
     */
    suspend fun tradeLog(req: HoneyLogReq): BaseResp<TradeLogInfoModel> {
        return NetService.apiService.tradeLog(JsonUtils.entityToMap(req))
    }

    /**
     * 查询京东余额日志
     */
    suspend fun jdBalanceLog(req: HoneyLogReq): BaseResp<List<TradeLogItemModel>> {
        // Shares HoneyLogReq with tradeLog but returns a plain list of TradeLogItemModel instead
        // of one wrapping TradeLogInfoModel.
        return NetService.apiService.jdBalanceLog(JsonUtils.entityToMap(req))
    }

    /**
     * 首页每日推荐短剧
     */
    suspend fun getHomePlayletRandom(req: PlayletRandomReq): BaseResp<List<PlayletInfoModel>> {
        return NetService.apiService.getHomePlayletRandom(JsonUtils.entityToMap(req))
    }

    /**
     * 会员银行卡
     */
    suspend fun getBindBankCardList(req: VipCoinBankListReq): BaseResp<List<BindBankCardInfoModel>> {
        // The endpoint called is getMyBindBankCardList, with VipCoinBankListReq mapped in the same
        // way as the other list queries.
        return NetService.apiService.getMyBindBankCardList(JsonUtils.entityToMap(req))
    }

    /**
     * 解锁短剧
     */
    suspend fun unlockPlay(req: PayForUnlockOrVipReq): BaseResp<String> {
        // PayForUnlockOrVipReq is sent as an object, so its encoding follows the apiService
        // declaration.
        return NetService.apiService.unlockPlay(req)
    }

    /**
     * 获取地址
     */
    suspend fun getAddressInfo(req: GetAddressInfoReq): BaseResp<List<GetAddressInfoModel>> {
        return NetService.apiService.getAddressInfo(JsonUtils.entityToMap(req))
    }

    /**
     * 影视会员中心短剧列表
     */
    suspend fun getVipCenterPlaylet(req: MemberPlayletReq):BaseResp<List<PlayletInfoModel>> {
        // Uses the same mapping pattern as getHomePlayletRandom and returns the same List of
        // PlayletInfoModel type.
        return NetService.apiService.getVipCenterPlaylet(JsonUtils.entityToMap(req))
    }

    /**
     * 版本信息
     */
    suspend fun getVersionInfo(): BaseResp<AppVersionInfoV2> {
        // linkedMapOf builds a map with one fixed "type" entry, so the method needs no input and
        // every call sends the same parameter.
        return NetService.apiService.getVersionInfo(linkedMapOf("type" to "mfAndroid"))
    }
}
