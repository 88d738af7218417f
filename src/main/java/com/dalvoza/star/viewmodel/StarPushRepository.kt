/*
 * Forwards each data request of the screens in this package to StarNetService.apiService and
 * returns the StarBaseResp it produces unchanged. Most methods turn their request object into a
 * map with JsonUtils.entityToMap and pass that map to the service method; a few pass the request
 * object itself, and the rest take no argument. Each method is a suspend function, so it must be
 * called from a coroutine, and it suspends until the service call returns. The class holds no
 * state of its own, so calls may come in any order, and separate instances behave the same because
 * all of them reach the shared apiService.
 */
package com.dalvoza.star.viewmodel

import com.calrolix.lib_core.storage.UserInfo
import com.calrolix.lib_core.util.JsonUtils
import com.dalvoza.star.model.AppletQrcodeReq
import com.dalvoza.star.model.BalanceWithdrawReq
import com.dalvoza.star.model.BannerModel
import com.dalvoza.star.model.BindBankCardInfoModel
import com.dalvoza.star.model.GetCodeReq
import com.dalvoza.star.model.GetWxZGHUrlReq
import com.dalvoza.star.model.GoodsBuyReq
import com.dalvoza.star.model.MaterialConfigListModel
import com.dalvoza.star.model.PageListReq
import com.dalvoza.star.model.PlayletListBean
import com.dalvoza.star.model.PlayletSearchListBean
import com.dalvoza.star.model.SharePosterModel
import com.dalvoza.star.model.StarAiMaterialReq
import com.dalvoza.star.model.StarDouyinAddAndDeleteReq
import com.dalvoza.star.model.StarMapAccountAddReq
import com.dalvoza.star.model.StarMapAccountListModel
import com.dalvoza.star.model.StarMapAccountListReq
import com.dalvoza.star.model.StarMapTaskListModel
import com.dalvoza.star.model.StarMapTaskReq
import com.dalvoza.star.model.StarMaterialStoreReq
import com.dalvoza.star.model.StarMovieTicketLinkReq
import com.dalvoza.star.model.StarMovieTicketListModel
import com.dalvoza.star.model.StarMovieTicketReq
import com.dalvoza.star.model.StarPushBannerReq
import com.dalvoza.star.model.StarPushBindDouyinModel
import com.dalvoza.star.model.StarPushCommandReq
import com.dalvoza.star.model.StarPushCourseModel
import com.dalvoza.star.model.StarPushDouyinLinkReq
import com.dalvoza.star.model.StarPushDouyinListModel
import com.dalvoza.star.model.StarPushDyOrderDetailModel
import com.dalvoza.star.model.StarPushDyOrderDetailReq
import com.dalvoza.star.model.StarPushDyOrderReq
import com.dalvoza.star.model.StarPushIncomeDataModel
import com.dalvoza.star.model.StarPushInviteInfoModel
import com.dalvoza.star.model.StarPushInviteLogReq
import com.dalvoza.star.model.StarPushOrderInfoModel
import com.dalvoza.star.model.StarPushOrderReq
import com.dalvoza.star.model.StarPushOrderTotalReq
import com.dalvoza.star.model.StarPushPerkModel
import com.dalvoza.star.model.StarPushPlayletListReq
import com.dalvoza.star.model.StarPushPlayletSearchReq
import com.dalvoza.star.model.StarPushTaskPlayletListReq
import com.dalvoza.star.model.StarPushTheatreListReq
import com.dalvoza.star.model.StarPushTheatreModel
import com.dalvoza.star.model.StarQrcodeReq
import com.dalvoza.star.model.StarReceiveMaterialModel
import com.dalvoza.star.model.StarWithdrawLogItemModel
import com.dalvoza.star.model.StarWithdrawLogReq
import com.dalvoza.star.model.UpdateAlipayInfoModel
import com.dalvoza.star.model.UpdateAlipayInfoReq
import com.dalvoza.star.model.UserMaterialInfoModel
import com.dalvoza.star.model.VipCoinBankListReq
import com.dalvoza.star.model.WithdrawResultModel
import com.dalvoza.star.network.StarBaseResp
import com.dalvoza.star.network.StarNetService

/**
 * Holds no fields and catches nothing, so any exception thrown by entityToMap or by the service
 * call reaches the calling coroutine, and the caller must read StarBaseResp to tell success from
 * failure.
 */
class StarPushRepository {
    /**
     * Follows the pattern most methods here use: the request is converted with entityToMap first,
     * and the map is what reaches the service, so which request fields are sent depends on that
     * conversion.
     */
    suspend fun getStarPushBanner(req: StarPushBannerReq): StarBaseResp<List<BannerModel>> {
        val map = JsonUtils.entityToMap(req)
        return StarNetService.apiService.getStarPushBanner(map)
    }

    suspend fun getStarPushPlaylet(req: StarPushPlayletListReq): StarBaseResp<PlayletListBean> {
        val map = JsonUtils.entityToMap(req)
        return StarNetService.apiService.getStarPushPlaylet(map)
    }

    suspend fun getStarPushCommand(req: StarPushCommandReq): StarBaseResp<String> {
        val map = JsonUtils.entityToMap(req)
        return StarNetService.apiService.getStarPushCommand(map)
    }

    /**
     * StarPushDouyinLinkReq is shared by this method, getStarPushYkDouyinLink,
     * getStarPushAppletLink, getStarPushPerk and getStarMapTaskLink, so a change to that class
     * alters the map all five send.
     */
    suspend fun getStarPushDouyinLink(req: StarPushDouyinLinkReq): StarBaseResp<String> {
        val map = JsonUtils.entityToMap(req)
        return StarNetService.apiService.getStarPushDouyinLink(map)
    }

    suspend fun getStarPushYkDouyinLink(req: StarPushDouyinLinkReq): StarBaseResp<String> {
        val map = JsonUtils.entityToMap(req)
        return StarNetService.apiService.getStarPushYkDouyinLink(map)
    }

    suspend fun getStarPushAppletLink(req: StarPushDouyinLinkReq): StarBaseResp<String> {
        val map = JsonUtils.entityToMap(req)
        return StarNetService.apiService.getStarPushAppletLink(map)
    }

    /**
     * Gets back a plain list, unlike getStarPushPlaylet, whose PlayletListBean wraps its results.
     */
    suspend fun getStarPushDouyinMiniProgramList(req: StarPushTheatreListReq): StarBaseResp<List<StarPushTheatreModel>> {
        val map = JsonUtils.entityToMap(req)
        return StarNetService.apiService.getStarPushDouyinMiniProgramList(map)
    }

    suspend fun getStarPushDouyinTaskPlayletList(req: StarPushTaskPlayletListReq): StarBaseResp<StarMapTaskListModel> {
        val map = JsonUtils.entityToMap(req)
        return StarNetService.apiService.getStarPushDouyinTaskPlayletList(map)
    }

    /**
     * Takes no request, so the service method receives no map and the call returns only what
     * apiService supplies for it.
     */
    suspend fun getStarPushBindDouyinList(): StarBaseResp<List<StarPushBindDouyinModel>> {
        return StarNetService.apiService.getStarPushBindDouyinList()
    }

    suspend fun getStarPushPerk(req: StarPushDouyinLinkReq): StarBaseResp<StarPushPerkModel> {
        val map = JsonUtils.entityToMap(req)
        return StarNetService.apiService.getStarPushPerk(map)
    }

    /**
     * This method and getStarPushIncomeData2 both return StarPushIncomeDataModel but call two
     * separate service methods, so a change to one leaves the other as it is.
     */
    suspend fun getStarPushIncomeData(): StarBaseResp<StarPushIncomeDataModel> {
        return StarNetService.apiService.getStarPushIncomeData()
    }

    suspend fun getStarPushIncomeData2(): StarBaseResp<StarPushIncomeDataModel> {
        return StarNetService.apiService.getStarPushIncomeData2()
    }


    /**
     * Sends StarPushOrderTotalReq, the same request type used by getStarPushNovelData and
     * getStarPushRealizedData; all three also return StarPushIncomeDataModel.
     */
    suspend fun getStarPushOrderTotalData(req: StarPushOrderTotalReq): StarBaseResp<StarPushIncomeDataModel> {
        val map = JsonUtils.entityToMap(req)
        return StarNetService.apiService.getStarPushOrderTotalData(map)
    }

    /**
     * Takes the same request type as getStarPushOrderList and returns the same model, but calls a
     * separate service method.
     */
    suspend fun getStarPushOrderData(req: StarPushOrderReq): StarBaseResp<StarPushOrderInfoModel> {
        val map = JsonUtils.entityToMap(req)
        return StarNetService.apiService.getStarPushOrderData(map)
    }

    suspend fun getStarPushOrderList(req: StarPushOrderReq): StarBaseResp<StarPushOrderInfoModel> {
        val map = JsonUtils.entityToMap(req)
        return StarNetService.apiService.getStarPushOrderList(map)
    }

    /**
     * Returns the same StarPushOrderInfoModel as the two methods above, but takes
     * StarPushDyOrderReq instead of StarPushOrderReq.
     */
    suspend fun getStarPushDyOrder(req: StarPushDyOrderReq): StarBaseResp<StarPushOrderInfoModel> {
        val map = JsonUtils.entityToMap(req)
        return StarNetService.apiService.getStarPushDyOrder(map)
    }

    suspend fun getStarPushDyOrderDetail(req: StarPushDyOrderDetailReq): StarBaseResp<List<StarPushDyOrderDetailModel>> {
        val map = JsonUtils.entityToMap(req)
        return StarNetService.apiService.getStarPushDyOrderDetail(map)
    }

    suspend fun getStarPushNovelData(req: StarPushOrderTotalReq): StarBaseResp<StarPushIncomeDataModel> {
        val map = JsonUtils.entityToMap(req)
        return StarNetService.apiService.getStarPushNovelData(map)
    }

    suspend fun getStarPushRealizedData(req: StarPushOrderTotalReq): StarBaseResp<StarPushIncomeDataModel> {
        val map = JsonUtils.entityToMap(req)
        return StarNetService.apiService.getStarPushRealizedData(map)
    }

    /**
     * The service method here is named getStarPushRealizedOrderList, so a search by the repository
     * name will not find it.
     */
    suspend fun getStarPushRealizedOrder(req: StarPushOrderReq): StarBaseResp<StarPushOrderInfoModel> {
        val map = JsonUtils.entityToMap(req)
        return StarNetService.apiService.getStarPushRealizedOrderList(map)
    }

    suspend fun getStarPushInviteLog(req: StarPushInviteLogReq): StarBaseResp<StarPushInviteInfoModel> {
        val map = JsonUtils.entityToMap(req)
        return StarNetService.apiService.getStarPushInviteLog(map)
    }

    /**
     * Returns the UserInfo class from lib_core storage, wrapped in this module's StarBaseResp.
     */
    suspend fun getUserInfo(): StarBaseResp<UserInfo> {
        return StarNetService.apiService.getUserInfo()
    }

    suspend fun getCdnUrl(): StarBaseResp<String> {
        return StarNetService.apiService.getCdnUrl()
    }

    suspend fun getWxZGHUrl(req: GetWxZGHUrlReq): StarBaseResp<String> {
        val map = JsonUtils.entityToMap(req)
        return StarNetService.apiService.getWxZGHUrl(map)
    }

    /**
     * Passes the request object to the service without map conversion, as getAppletQrcode,
     * toStarMapAccountAdd, materialBuy and updateAlipayInfo also do, so the service method's own
     * parameter handling decides how it is sent.
     */
    suspend fun balanceWithdraw(req: BalanceWithdrawReq): StarBaseResp<WithdrawResultModel> {
        return StarNetService.apiService.balanceWithdraw(req)
    }

    suspend fun playletSearch(req: StarPushPlayletSearchReq): StarBaseResp<PlayletSearchListBean> {
        val map = JsonUtils.entityToMap(req)
        return StarNetService.apiService.playletSearch(map)
    }

    suspend fun getServiceCharge(): StarBaseResp<String> {
        return StarNetService.apiService.getServiceCharge()
    }

    suspend fun getAppQrcode(): StarBaseResp<String> {
        return StarNetService.apiService.getAppQrcode()
    }

    suspend fun getSharePoster(): StarBaseResp<SharePosterModel> {
        return StarNetService.apiService.getSharePoster()
    }

    /**
     * Calls getStarWithdrawLog on the service; settleLog below returns the same item model but
     * sends no request.
     */
    suspend fun withdrawLog(req: StarWithdrawLogReq): StarBaseResp<List<StarWithdrawLogItemModel>> {
        val map = JsonUtils.entityToMap(req)
        return StarNetService.apiService.getStarWithdrawLog(map)
    }

    suspend fun settleLog(): StarBaseResp<List<StarWithdrawLogItemModel>> {
        return StarNetService.apiService.getStarSettleLog()
    }

    suspend fun getAppletQrcode(req: AppletQrcodeReq): StarBaseResp<String> {
        return StarNetService.apiService.getAppletQrcode(req)
    }

    suspend fun getStarCourseList(): StarBaseResp<List<StarPushCourseModel>> {
        return StarNetService.apiService.getStarCourseList()
    }

    suspend fun getStarQrcode(req: StarQrcodeReq): StarBaseResp<String> {
        val map = JsonUtils.entityToMap(req)
        return StarNetService.apiService.getStarQrcode(map)
    }

    suspend fun getStarMovieTicket(req: StarMovieTicketReq): StarBaseResp<StarMovieTicketListModel> {
        val map = JsonUtils.entityToMap(req)
        return StarNetService.apiService.getStarMovieTicket(map)
    }

    suspend fun getStarMovieLink(req: StarMovieTicketLinkReq): StarBaseResp<String> {
        val map = JsonUtils.entityToMap(req)
        return StarNetService.apiService.getStarMovieLink(map)
    }

    suspend fun getStarDouyinList(req: PageListReq): StarBaseResp<StarPushDouyinListModel> {
        val map = JsonUtils.entityToMap(req)
        return StarNetService.apiService.getStarDouyinList(map)
    }

    /**
     * Shares StarDouyinAddAndDeleteReq with starDouyinDelete; the two differ only in the service
     * method called, getStarDouyinAdd or getStarDouyinDelete.
     */
    suspend fun starDouyinAdd(req: StarDouyinAddAndDeleteReq): StarBaseResp<String> {
        val map = JsonUtils.entityToMap(req)
        return StarNetService.apiService.getStarDouyinAdd(map)
    }

    suspend fun starDouyinDelete(req: StarDouyinAddAndDeleteReq): StarBaseResp<String> {
        val map = JsonUtils.entityToMap(req)
        return StarNetService.apiService.getStarDouyinDelete(map)
    }

    /**
     * getStarMapTaskList and getStarMapHomeTaskListMore take the same StarMapTaskReq and return
     * the same model, while getStarMapHomeTaskList takes no request.
     */
    suspend fun getStarMapTaskList(req: StarMapTaskReq): StarBaseResp<StarMapTaskListModel> {
        val map = JsonUtils.entityToMap(req)
        return StarNetService.apiService.getStarMapTaskList(map)
    }

    suspend fun getStarMapHomeTaskList(): StarBaseResp<StarMapTaskListModel> {
        return StarNetService.apiService.getStarMapHomeTaskList()
    }

    suspend fun getStarMapHomeTaskListMore(req: StarMapTaskReq): StarBaseResp<StarMapTaskListModel> {
        val map = JsonUtils.entityToMap(req)
        return StarNetService.apiService.getStarMapHomeTaskListMore(map)
    }

    /**
     * Returns a list of strings, not a model, so the caller reads each entry as it arrives.
     */
    suspend fun getStarMapTaskBrandList(): StarBaseResp<List<String>> {
        return StarNetService.apiService.getStarMapTaskBrandList()
    }

    suspend fun getStarMapTaskLink(req: StarPushDouyinLinkReq): StarBaseResp<String> {
        val map = JsonUtils.entityToMap(req)
        return StarNetService.apiService.getStarMapTaskLink(map)
    }

    /**
     * Sends its request as a map, while toStarMapAccountAdd below passes StarMapAccountAddReq as
     * an object.
     */
    suspend fun getStarMapAccountList(req: StarMapAccountListReq): StarBaseResp<StarMapAccountListModel> {
        val map = JsonUtils.entityToMap(req)
        return StarNetService.apiService.getStarMapAccountList(map)
    }

    suspend fun toStarMapAccountAdd(req: StarMapAccountAddReq): StarBaseResp<String> {
        return StarNetService.apiService.toStarMapAccountAdd(req)
    }

    suspend fun getMaterialConfigList(): StarBaseResp<List<MaterialConfigListModel>> {
        return StarNetService.apiService.getMaterialConfigList()
    }

    suspend fun getUserMaterialInfo(): StarBaseResp<UserMaterialInfoModel> {
        return StarNetService.apiService.getUserMaterialInfo()
    }

    /**
     * Passes GoodsBuyReq to the service as an object and returns only a string result.
     */
    suspend fun materialBuy(req: GoodsBuyReq): StarBaseResp<String> {
        return StarNetService.apiService.materialBuy(req)
    }

    /**
     * getMaterialByAd and getMaterialByNewUser send no request, and both return only a string
     * result.
     */
    suspend fun getMaterialByAd(): StarBaseResp<String> {
        return StarNetService.apiService.getMaterialByAd()
    }

    suspend fun getMaterialByNewUser(): StarBaseResp<String> {
        return StarNetService.apiService.getMaterialByNewUser()
    }

    /**
     * getMaterial and getReceiveMaterialList both send StarAiMaterialReq; the first returns one
     * StarReceiveMaterialModel and the second a list of them.
     */
    suspend fun getMaterial(req: StarAiMaterialReq): StarBaseResp<StarReceiveMaterialModel> {
        val map = JsonUtils.entityToMap(req)
        return StarNetService.apiService.getMaterial(map)
    }

    suspend fun getReceiveMaterialList(req: StarAiMaterialReq): StarBaseResp<List<StarReceiveMaterialModel>> {
        val map = JsonUtils.entityToMap(req)
        return StarNetService.apiService.getReceiveMaterialList(map)
    }

    /**
     * Returns the same StarReceiveMaterialModel list as getReceiveMaterialList, but builds its map
     * from StarMaterialStoreReq.
     */
    suspend fun getMaterialShopList(req: StarMaterialStoreReq): StarBaseResp<List<StarReceiveMaterialModel>> {
        val map = JsonUtils.entityToMap(req)
        return StarNetService.apiService.getMaterialShopList(map)
    }

    /**
     * Calls getMyBindBankCardList on the service, a name that differs from this method's name.
     */
    suspend fun getBindBankCardList(req: VipCoinBankListReq): StarBaseResp<List<BindBankCardInfoModel>> {
        val map = JsonUtils.entityToMap(req)
        return StarNetService.apiService.getMyBindBankCardList(map)
    }

    /**
     * Takes the same StarPushTaskPlayletListReq as getStarPushDouyinTaskPlayletList and returns
     * the same model, but calls starSearchTask instead.
     */
    suspend fun getStarPushSearchTaskList(req: StarPushTaskPlayletListReq): StarBaseResp<StarMapTaskListModel> {
        val map = JsonUtils.entityToMap(req)
        return StarNetService.apiService.starSearchTask(map)
    }

    /**
     * Passes UpdateAlipayInfoReq as an object and returns UpdateAlipayInfoModel instead of a
     * string.
     */
    suspend fun updateAlipayInfo(req: UpdateAlipayInfoReq): StarBaseResp<UpdateAlipayInfoModel> {
        return StarNetService.apiService.updateAlipayInfo(req)
    }

    /**
     * Builds its map from GetCodeReq and returns the service's string result as it comes.
     */
    suspend fun getCode(req: GetCodeReq): StarBaseResp<String> {
        val map = JsonUtils.entityToMap(req)
        return StarNetService.apiService.getCode(map)
    }
}
