/*
 * Gives view models one suspend method per backend call for the star promotion screens: banners,
 * playlets, share links, income and order summaries, withdrawals, QR codes, movie tickets, Douyin
 * accounts, tasks and AI material. Each method forwards to the matching method on
 * NetService.apiService and returns its BaseResp unchanged, so reading the result code and payload
 * is left to the caller. Most methods pass their request through JsonUtils.entityToMap first. A
 * few hand the request object over as it is, one sends a single field, and the rest take no
 * argument. The class keeps no state, so no call depends on an earlier one, and every method must
 * run inside a coroutine or another suspend function.
 */
package com.alralin.mvvm.viewmodel.repository

import com.calrolix.lib_core.storage.UserInfo
import com.calrolix.lib_core.util.JsonUtils
import com.alralin.mvvm.model.request.AppletQrcodeReq
import com.alralin.mvvm.model.request.BalanceWithdrawReq
import com.alralin.mvvm.model.request.GetUserInfoByIdReq
import com.alralin.mvvm.model.request.GetWxZGHUrlReq
import com.alralin.mvvm.model.request.GoodsBuyReq
import com.alralin.mvvm.model.request.PageListReq
import com.alralin.mvvm.model.request.StarAiMaterialReq
import com.alralin.mvvm.model.request.StarDouyinAddAndDeleteReq
import com.alralin.mvvm.model.request.StarMapAccountAddReq
import com.alralin.mvvm.model.request.StarMapAccountListReq
import com.alralin.mvvm.model.request.StarMapTaskReq
import com.alralin.mvvm.model.request.StarMaterialStoreReq
import com.alralin.mvvm.model.request.StarMovieTicketLinkReq
import com.alralin.mvvm.model.request.StarMovieTicketReq
import com.alralin.mvvm.model.request.StarPushBannerReq
import com.alralin.mvvm.model.request.StarPushCommandReq
import com.alralin.mvvm.model.request.StarPushDouyinLinkReq
import com.alralin.mvvm.model.request.StarPushDyOrderDetailReq
import com.alralin.mvvm.model.request.StarPushDyOrderReq
import com.alralin.mvvm.model.request.StarPushInviteLogReq
import com.alralin.mvvm.model.request.StarPushOrderReq
import com.alralin.mvvm.model.request.StarPushOrderTotalReq
import com.alralin.mvvm.model.request.StarPushPlayletListReq
import com.alralin.mvvm.model.request.StarPushPlayletSearchReq
import com.alralin.mvvm.model.request.StarPushTaskPlayletListReq
import com.alralin.mvvm.model.request.StarPushTheatreListReq
import com.alralin.mvvm.model.request.StarQrcodeReq
import com.alralin.mvvm.model.request.StarWithdrawLogReq
import com.alralin.mvvm.model.request.VipCoinBankListReq
import com.alralin.mvvm.model.response.BannerModel
import com.alralin.mvvm.model.response.BaseResp
import com.alralin.mvvm.model.response.BindBankCardInfoModel
import com.alralin.mvvm.model.response.MaterialConfigListModel
import com.alralin.mvvm.model.response.PlayletListBean
import com.alralin.mvvm.model.response.PlayletSearchListBean
import com.alralin.mvvm.model.response.SharePosterModel
import com.alralin.mvvm.model.response.StarMapAccountListModel
import com.alralin.mvvm.model.response.StarMapTaskListModel
import com.alralin.mvvm.model.response.StarMovieTicketListModel
import com.alralin.mvvm.model.response.StarPushBindDouyinModel
import com.alralin.mvvm.model.response.StarPushCourseModel
import com.alralin.mvvm.model.response.StarPushDouyinListModel
import com.alralin.mvvm.model.response.StarPushDyOrderDetailModel
import com.alralin.mvvm.model.response.StarPushIncomeDataModel
import com.alralin.mvvm.model.response.StarPushInviteInfoModel
import com.alralin.mvvm.model.response.StarPushOrderInfoModel
import com.alralin.mvvm.model.response.StarPushPerkModel
import com.alralin.mvvm.model.response.StarPushTheatreModel
import com.alralin.mvvm.model.response.StarReceiveMaterialModel
import com.alralin.mvvm.model.response.StarWithdrawLogItemModel
import com.alralin.mvvm.model.response.UserMaterialInfoModel
import com.alralin.mvvm.model.response.WithdrawResultModel
import com.alralin.mvvm.network.NetService

/**
 * Has no fields; every instance reaches the service through NetService rather than holding its own
 * reference, so instances are interchangeable.
 */
class StarPushRepository {

    /**
     * 获取明星推广banner
     */
    suspend fun getStarPushBanner(req: StarPushBannerReq): BaseResp<List<BannerModel>>{
        // No try/catch wraps the call, so any exception thrown by the service call propagates out
        // of this suspend function to the calling coroutine; the same holds for every method
        // below.
        return NetService.apiService.getStarPushBanner(JsonUtils.entityToMap(req))
    }

    /**
     * 获取明星推广短剧
     */
    suspend fun getStarPushPlaylet(req: StarPushPlayletListReq): BaseResp<PlayletListBean>{
        // The request object is never sent as is: JsonUtils.entityToMap runs first, so which of
        // req's values reach the server depends on entityToMap, not on this method.
        return NetService.apiService.getStarPushPlaylet(JsonUtils.entityToMap(req))
    }

    /**
     * 明星推广赚取权益
     */
    suspend fun getStarPushPerk(req: StarPushDouyinLinkReq): BaseResp<StarPushPerkModel>{
        // StarPushDouyinLinkReq is shared with the Douyin link, Yk link, applet link and task link
        // calls below, so a change to that type affects all five endpoints at once.
        return NetService.apiService.getStarPushPerk(JsonUtils.entityToMap(req))
    }

    /**
     * 生成抖音口令
     */
    suspend fun getStarPushCommand(req: StarPushCommandReq): BaseResp<String>{
        // The command string arrives as BaseResp's payload and is returned without being checked
        // here.
        return NetService.apiService.getStarPushCommand(JsonUtils.entityToMap(req))
    }

    /**
     * 生成抖音短链接
     */
    suspend fun getStarPushDouyinLink(req: StarPushDouyinLinkReq): BaseResp<String>{
        // Takes the same request type as getStarPushPerk and returns the link as a String inside
        // BaseResp.
        return NetService.apiService.getStarPushDouyinLink(JsonUtils.entityToMap(req))
    }

    /**
     * 生成抖音短链接
     */
    suspend fun getStarPushYkDouyinLink(req: StarPushDouyinLinkReq): BaseResp<String>{
        // Has the same signature and KDoc as getStarPushDouyinLink but calls
        // getStarPushYkDouyinLink, so the two differ only in the service endpoint they reach.
        return NetService.apiService.getStarPushYkDouyinLink(JsonUtils.entityToMap(req))
    }

    /**
     * 生成小程序链接
     */
    suspend fun getStarPushAppletLink(req: StarPushDouyinLinkReq): BaseResp<String>{
        // Again takes StarPushDouyinLinkReq; only the service method differs from the two link
        // calls above.
        return NetService.apiService.getStarPushAppletLink(JsonUtils.entityToMap(req))
    }

    /**
     * 抖音剧场小程序列表
     */
    suspend fun getStarPushDouyinMiniProgramList(req: StarPushTheatreListReq): BaseResp<List<StarPushTheatreModel>>{
        return NetService.apiService.getStarPushDouyinMiniProgramList(JsonUtils.entityToMap(req))
    }

    /**
     * 抖音任务短剧列表
     */
    suspend fun getStarPushDouyinTaskPlayletList(req: StarPushTaskPlayletListReq): BaseResp<StarMapTaskListModel>{
        // Returns StarMapTaskListModel, the same type as getStarMapTaskList and
        // getStarPushSearchTaskList, and shares its request type with the latter.
        return NetService.apiService.getStarPushDouyinTaskPlayletList(JsonUtils.entityToMap(req))
    }

    /**
     * 已绑定抖音账号
     */
    suspend fun getStarPushBindDouyinList(): BaseResp<List<StarPushBindDouyinModel>>{
        // The service call takes no parameters, so nothing passed here decides which accounts come
        // back.
        return NetService.apiService.getStarPushBindDouyinList()
    }

    /**
     * 明星推广收入汇总
     */
    suspend fun getStarPushIncomeData(): BaseResp<StarPushIncomeDataModel>{
        return NetService.apiService.getStarPushIncomeData()
    }

    /**
     * 明星推广新收入汇总
     */
    suspend fun getStarPushIncomeData2(): BaseResp<StarPushIncomeDataModel>{
        // Returns the same StarPushIncomeDataModel as getStarPushIncomeData but reaches
        // getStarPushIncomeData2, so the caller picks the endpoint by which of the two it calls.
        return NetService.apiService.getStarPushIncomeData2()
    }

    /**
     * 明星推广订单汇总
     */
    suspend fun getStarPushOrderTotalData(req: StarPushOrderTotalReq): BaseResp<StarPushIncomeDataModel>{
        // StarPushOrderTotalReq is reused by getStarPushNovelData and getStarPushRealizedData, and
        // all three return StarPushIncomeDataModel.
        return NetService.apiService.getStarPushOrderTotalData(JsonUtils.entityToMap(req))
    }

    /**
     * 明星推广订单汇总数据
     */
    suspend fun getStarPushOrderData(req: StarPushOrderReq): BaseResp<StarPushOrderInfoModel>{
        return NetService.apiService.getStarPushOrderData(JsonUtils.entityToMap(req))
    }

    /**
     * 明星推广订单列表
     */
    suspend fun getStarPushOrderList(req: StarPushOrderReq): BaseResp<StarPushOrderInfoModel>{
        // Takes the same StarPushOrderReq and returns the same StarPushOrderInfoModel as
        // getStarPushOrderData; only the service method called differs.
        return NetService.apiService.getStarPushOrderList(JsonUtils.entityToMap(req))
    }

    /**
     * 明星推广抖音订单列表
     */
    suspend fun getStarPushDyOrder(req: StarPushDyOrderReq): BaseResp<StarPushOrderInfoModel>{
        // Uses its own StarPushDyOrderReq, yet returns the same StarPushOrderInfoModel as the
        // order list calls.
        return NetService.apiService.getStarPushDyOrder(JsonUtils.entityToMap(req))
    }

    /**
     * 明星推广抖音订单详情
     */
    suspend fun getStarPushDyOrderDetail(req: StarPushDyOrderDetailReq): BaseResp<List<StarPushDyOrderDetailModel>>{
        // The list is returned exactly as the service gives it, with no filtering or sorting here.
        return NetService.apiService.getStarPushDyOrderDetail(JsonUtils.entityToMap(req))
    }

    /**
     * 明星推广小说汇总
     */
    suspend fun getStarPushNovelData(req: StarPushOrderTotalReq): BaseResp<StarPushIncomeDataModel>{
        return NetService.apiService.getStarPushNovelData(JsonUtils.entityToMap(req))
    }

    /**
     * 已结算汇总数据
     */
    suspend fun getStarPushRealizedData(req: StarPushOrderTotalReq): BaseResp<StarPushIncomeDataModel>{
        return NetService.apiService.getStarPushRealizedData(JsonUtils.entityToMap(req))
    }

    /**
     * 已结算订单列表
     */
    suspend fun getStarPushRealizedOrder(req: StarPushOrderReq): BaseResp<StarPushOrderInfoModel>{
        // The method name drops the List suffix of the service method it calls,
        // getStarPushRealizedOrderList.
        return NetService.apiService.getStarPushRealizedOrderList(JsonUtils.entityToMap(req))
    }

    /**
     * 邀请好友列表
     */
    suspend fun getStarPushInviteLog(req: StarPushInviteLogReq): BaseResp<StarPushInviteInfoModel>{
        return NetService.apiService.getStarPushInviteLog(JsonUtils.entityToMap(req))
    }

    /**
     * 查询用户信息
     */
    suspend fun getUserInfoById(req: GetUserInfoByIdReq): BaseResp<UserInfo>{
        // Sends only req.userId as the service argument rather than the whole request, so other
        // fields of GetUserInfoByIdReq, if any, never reach the server.
        return NetService.apiService.getUserInfoById(req.userId)
    }

    /**
     * 查询当前用户信息
     */
    suspend fun getUserInfo(): BaseResp<UserInfo>{
        // Unlike getUserInfoById, no id is passed, because the service call takes none.
        return NetService.apiService.getUserInfo()
    }

    /**
     * 获取CDN地址
     */
    suspend fun getCdnUrl(): BaseResp<String>{
        return NetService.apiService.getCdnUrl()
    }

    /**
     * 获取公众号小程序短链
     */
    suspend fun getWxZGHUrl(req: GetWxZGHUrlReq): BaseResp<String>{
        return NetService.apiService.getWxZGHUrl(JsonUtils.entityToMap(req))
    }

    /**
     * 新提现
     */
    suspend fun balanceWithdraw(req: BalanceWithdrawReq): BaseResp<WithdrawResultModel>{
        // Passes req itself instead of the result of entityToMap, as getAppletQrcode,
        // toStarMapAccountAdd and materialBuy also do; every other method with a request sends the
        // converted value.
        return NetService.apiService.balanceWithdraw(req)
    }

    /**
     * 搜索剧集
     */
    suspend fun playletSearch(req: StarPushPlayletSearchReq): BaseResp<PlayletSearchListBean>{
        return NetService.apiService.playletSearch(JsonUtils.entityToMap(req))
    }

    /**
     * 获取服务费信息
     */
    suspend fun getServiceCharge(): BaseResp<String>{
        return NetService.apiService.getServiceCharge()
    }

    /**
     *  获取专属二维码
     */
    suspend fun getAppQrcode(): BaseResp<String>{
        return NetService.apiService.getAppQrcode()
    }

    /**
     *  获取新专属二维码
     */
    suspend fun getAppQrcodeV2(): BaseResp<String>{
        // Has the same empty signature and String result as getAppQrcode and differs from it only
        // in the service method called.
        return NetService.apiService.getAppQrcodeV2()
    }

    /**
     *  获取分享邀请海报
     */
    suspend fun getSharePoster(): BaseResp<SharePosterModel>{
        return NetService.apiService.getSharePoster()
    }

    /**
     *  提现记录
     */
    suspend fun withdrawLog(req: StarWithdrawLogReq): BaseResp<List<StarWithdrawLogItemModel>>{
        // Named withdrawLog here but calls getStarWithdrawLog; settleLog below returns the same
        // item type without a request.
        return NetService.apiService.getStarWithdrawLog(JsonUtils.entityToMap(req))
    }

    /**
     *  结算记录
     */
    suspend fun settleLog(): BaseResp<List<StarWithdrawLogItemModel>>{
        // Returns the same StarWithdrawLogItemModel list as withdrawLog but takes no argument.
        return NetService.apiService.getStarSettleLog()
    }

    /**
     * 获取小程序二维码
     */
    suspend fun getAppletQrcode(req: AppletQrcodeReq): BaseResp<String>{
        // The request is passed as the object itself, with no entityToMap step.
        return NetService.apiService.getAppletQrcode(req)
    }

    /**
     * 获取课程列表
     */
    suspend fun getStarCourseList(): BaseResp<List<StarPushCourseModel>>{
        return NetService.apiService.getStarCourseList()
    }

    /**
     * 获取二维码
     */
    suspend fun getStarQrcode(req: StarQrcodeReq): BaseResp<String>{
        return NetService.apiService.getStarQrcode(JsonUtils.entityToMap(req))
    }

    /**
     * 获取影票列表
     */
    suspend fun getStarMovieTicket(req: StarMovieTicketReq): BaseResp<StarMovieTicketListModel>{
        return NetService.apiService.getStarMovieTicket(JsonUtils.entityToMap(req))
    }

    /**
     * 生成影票链接
     */
    suspend fun getStarMovieLink(req: StarMovieTicketLinkReq): BaseResp<String>{
        return NetService.apiService.getStarMovieLink(JsonUtils.entityToMap(req))
    }

    /**
     * 明星查询抖音号列表
     */
    suspend fun getStarDouyinList(req: PageListReq): BaseResp<StarPushDouyinListModel>{
        // Converts the PageListReq with entityToMap and calls getStarDouyinList.
        return NetService.apiService.getStarDouyinList(JsonUtils.entityToMap(req))
    }

    /**
     * 明星新增抖音号
     */
    suspend fun starDouyinAdd(req: StarDouyinAddAndDeleteReq): BaseResp<String>{
        // Calls getStarDouyinAdd with the converted request.
        return NetService.apiService.getStarDouyinAdd(JsonUtils.entityToMap(req))
    }

    /**
     * 明星删除抖音号
     */
    suspend fun starDouyinDelete(req: StarDouyinAddAndDeleteReq): BaseResp<String>{
        // Shares StarDouyinAddAndDeleteReq with starDouyinAdd; the same request can drive both,
        // and only the service method called (getStarDouyinAdd or getStarDouyinDelete) decides the
        // action.
        return NetService.apiService.getStarDouyinDelete(JsonUtils.entityToMap(req))
    }

    /**
     * 任务列表
     */
    suspend fun getStarMapTaskList(req: StarMapTaskReq): BaseResp<StarMapTaskListModel>{
        return NetService.apiService.getStarMapTaskList(JsonUtils.entityToMap(req))
    }

    /**
     * 任务品牌列表
     */
    suspend fun getStarMapTaskBrandList(): BaseResp<List<String>>{
        // Takes no argument and returns the payload as a plain list of strings.
        return NetService.apiService.getStarMapTaskBrandList()
    }

    /**
     * 获取任务链接
     */
    suspend fun getStarMapTaskLink(req: StarPushDouyinLinkReq): BaseResp<String>{
        // This is the fifth method that takes StarPushDouyinLinkReq.
        return NetService.apiService.getStarMapTaskLink(JsonUtils.entityToMap(req))
    }

    /**
     * 获取账号列表
     */
    suspend fun getStarMapAccountList(req: StarMapAccountListReq): BaseResp<StarMapAccountListModel>{
        return NetService.apiService.getStarMapAccountList(JsonUtils.entityToMap(req))
    }

    /**
     * 保存账号
     */
    suspend fun toStarMapAccountAdd(req: StarMapAccountAddReq): BaseResp<String>{
        // Sends req directly, without entityToMap.
        return NetService.apiService.toStarMapAccountAdd(req)
    }

    /**
     * 获取AI素材配置信息
     */
    suspend fun getMaterialConfigList(): BaseResp<List<MaterialConfigListModel>>{
        return NetService.apiService.getMaterialConfigList()
    }

    /**
     * 获取用户的素材信息
     */
    suspend fun getUserMaterialInfo(): BaseResp<UserMaterialInfoModel>{
        return NetService.apiService.getUserMaterialInfo()
    }

    /**
     * 素材购买
     */
    suspend fun materialBuy(req: GoodsBuyReq): BaseResp<String>{
        // Sends req directly; the purchase outcome is found only in the returned BaseResp, which
        // this method does not inspect.
        return NetService.apiService.materialBuy(req)
    }

    /**
     * 看广告领取素材
     */
    suspend fun getMaterialByAd(): BaseResp<String>{
        return NetService.apiService.getMaterialByAd()
    }

    /**
     * 新用户领取素材
     */
    suspend fun getMaterialByNewUser(): BaseResp<String>{
        // Like getMaterialByAd, takes no argument and returns a BaseResp<String> straight from the
        // service.
        return NetService.apiService.getMaterialByNewUser()
    }

    /**
     * 领取素材
     */
    suspend fun getMaterial(req: StarAiMaterialReq): BaseResp<StarReceiveMaterialModel>{
        return NetService.apiService.getMaterial(JsonUtils.entityToMap(req))
    }

    /**
     * 已领取素材列表
     */
    suspend fun getReceiveMaterialList(req: StarAiMaterialReq): BaseResp<List<StarReceiveMaterialModel>>{
        // Shares StarAiMaterialReq with getMaterial; getMaterial returns one
        // StarReceiveMaterialModel, and this method returns a list of them.
        return NetService.apiService.getReceiveMaterialList(JsonUtils.entityToMap(req))
    }

    /**
     * 素材商店列表
     */
    suspend fun getMaterialShopList(req: StarMaterialStoreReq): BaseResp<List<StarReceiveMaterialModel>>{
        // Returns the same StarReceiveMaterialModel item type as the received list, but is driven
        // by StarMaterialStoreReq.
        return NetService.apiService.getMaterialShopList(JsonUtils.entityToMap(req))
    }

    /**
     * vip金币中心  获取已绑定的银行卡
     */
    suspend fun getBindBankCardList(req: VipCoinBankListReq) : BaseResp<List<BindBankCardInfoModel>> {
        // Calls the service method getMyBindBankCardList, whose name differs from this one.
        return NetService.apiService.getMyBindBankCardList(JsonUtils.entityToMap(req))
    }

    /**
     * 明星推广搜索任务列表
     */
    suspend fun getStarPushSearchTaskList(req: StarPushTaskPlayletListReq): BaseResp<StarMapTaskListModel>{
        // Delegates to starSearchTask, reusing the StarPushTaskPlayletListReq type and
        // StarMapTaskListModel result of getStarPushDouyinTaskPlayletList.
        return NetService.apiService.starSearchTask(JsonUtils.entityToMap(req))
    }
}
