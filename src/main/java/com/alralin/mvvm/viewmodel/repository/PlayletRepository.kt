/*
 * Wraps the short-drama backend calls for the view models. Each suspend method makes one call and
 * returns the response envelope as it arrives, with no caching, retry or error handling, so
 * anything the call throws reaches the caller. Most methods flatten their request object with
 * JsonUtils.entityToMap before sending it. The recharge and purchase calls, the ad-log call and
 * three 抽剧 write calls hand the object itself to the service instead. Every call goes through
 * NetService and returns BaseResp, except doneVideoTask, which uses PerNetService and returns
 * PetBaseResp. The class keeps no fields, so its calls need no particular order among themselves.
 */
package com.alralin.mvvm.viewmodel.repository

import com.calrolix.lib_core.storage.UserInfo
import com.calrolix.lib_core.util.JsonUtils
import com.dalvoza.pet.model.request.DoneTaskReq
import com.dalvoza.pet.network.PerNetService
import com.dalvoza.pet.network.PetBaseResp
import com.alralin.mvvm.model.request.AddLookAdLogReq
import com.alralin.mvvm.model.request.CsjPlayletUnlockEpisodeReq
import com.alralin.mvvm.model.request.GetAdUnlockVideoReq
import com.alralin.mvvm.model.request.GetBuyPlayletUrlReq
import com.alralin.mvvm.model.request.HoneyBuyPlayletReq
import com.alralin.mvvm.model.request.PlayletActionReq
import com.alralin.mvvm.model.request.PlayletAdvertisingTypReq
import com.alralin.mvvm.model.request.PlayletDetailReq
import com.alralin.mvvm.model.request.PlayletListReq
import com.alralin.mvvm.model.request.PlayletRandomReq
import com.alralin.mvvm.model.request.PlayletRechargeListReq
import com.alralin.mvvm.model.request.PlayletRechargeReq
import com.alralin.mvvm.model.request.SaveAndGetPlayletLogReq
import com.alralin.mvvm.model.request.StarPushPlayletSearchReq
import com.alralin.mvvm.model.request.TheatreVipPlayletReq
import com.alralin.mvvm.model.response.BaseResp
import com.alralin.mvvm.model.response.GetPlayletLogModel
import com.alralin.mvvm.model.response.MhxqUnlockConfigModel
import com.alralin.mvvm.model.response.PlayletAdvertisingTypeModel
import com.alralin.mvvm.model.response.PlayletDetailByIdModel
import com.alralin.mvvm.model.response.PlayletInfoModel
import com.alralin.mvvm.model.response.PlayletListBean
import com.alralin.mvvm.model.response.PlayletRechargeModel
import com.alralin.mvvm.model.response.PlayletSearchListBean
import com.alralin.mvvm.model.response.PublicResult
import com.alralin.mvvm.model.response.TheatreVipClassModel
import com.alralin.mvvm.model.response.UnlockPlayletListModel
import com.alralin.mvvm.model.response.UserCashValueInfoBean
import com.alralin.mvvm.model.response.VideoInfoModel
import com.alralin.mvvm.model.response.WalletInfoBean
import com.alralin.mvvm.network.NetService

/**
 * With no fields, one instance behaves the same as any other and each method call stands alone, so
 * callers may create or share instances freely.
 */
class PlayletRepository {
    /**
     * The result type is the lib_core storage UserInfo, not a model from this module's response
     * package, and the call takes no request arguments.
     */
    suspend fun getUserInfo(): BaseResp<UserInfo> = NetService.apiService.getUserInfo()
    /**
     * The payload is a bare String inside BaseResp, and it is not parsed here.
     */
    suspend fun getCdnUrl(): BaseResp<String> = NetService.apiService.getCdnUrl()
    // 随机推荐短剧
    suspend fun getHomePlayletRandom(req: PlayletRandomReq): BaseResp<List<PlayletInfoModel>> =
        NetService.apiService.getHomePlayletRandom(JsonUtils.entityToMap(req))

    // 根据短剧id查询信息
    suspend fun getPlayletDetail(req: PlayletDetailReq): BaseResp<PlayletDetailByIdModel> {
        val reqBodyMap = JsonUtils.entityToMap(req)
        // Only the three optional fields below go into this map, and a null or empty value leaves
        // its key out. For example, isShow = null, tenantId = "7" and appid = "a1" give
        // {tenantId=7, appid=a1}.
        val map = mutableMapOf<String, Any>()
        // isNullOrEmpty means these fields are nullable text, and toString turns each value into a
        // non-null String so that it fits the Map<String, Any>.
        if (!req.isShow.isNullOrEmpty()) map["isShow"] = req.isShow.toString()
        if (!req.tenantId.isNullOrEmpty()) map["tenantId"] = req.tenantId.toString()
        if (!req.appid.isNullOrEmpty()) map["appid"] = req.appid.toString()
        // playletId is passed as its own argument outside the map, and the map may be empty if
        // none of the three optional fields is set.
        return NetService.apiService.getPlayletDetail(req.playletId, map)
    }

    //添加短剧观看记录
    suspend fun savePlayletLog(req: SaveAndGetPlayletLogReq): BaseResp<String> =
        NetService.apiService.savePlayletLog(JsonUtils.entityToMap(req))

    //获取短剧观看记录
    suspend fun getPlayletLog(req: SaveAndGetPlayletLogReq): BaseResp<GetPlayletLogModel> =
        NetService.apiService.getPlayletLog(JsonUtils.entityToMap(req))

    // 充值列表 蜂蜜
    suspend fun getHoneyRechargeList(req: PlayletRechargeListReq): BaseResp<List<PlayletRechargeModel>> =
        NetService.apiService.getRechargeList(JsonUtils.entityToMap(req))

    // 充值列表 vip
    suspend fun getVipRechargeList(req: PlayletRechargeListReq): BaseResp<List<PlayletRechargeModel>> =
        NetService.apiService.getVipRechargeList(JsonUtils.entityToMap(req))

    // 购买蜂蜜
    suspend fun honeyRecharge(req: PlayletRechargeReq): BaseResp<String> =
        NetService.apiService.honeyRecharge(req)

    // 购买 vip
    suspend fun vipRecharge(req: PlayletRechargeReq): BaseResp<String> =
        NetService.apiService.vipRecharge(req)

    // 蜂蜜购买短剧
    suspend fun honeyBuyPlaylet(req: HoneyBuyPlayletReq): BaseResp<String> =
        NetService.apiService.honeyBuyPlaylet(req)

    // 解锁视频接口-蜂蜜/ vip 解锁成功后获取视频url
    suspend fun getBuyPlayletUrl(reqData: GetBuyPlayletUrlReq): BaseResp<VideoInfoModel> =
        NetService.apiService.getBuyPlayletUrl(JsonUtils.entityToMap(reqData))

    // 土豆，蜂蜜，VIP to 我的钱包
    suspend fun getWallet(): BaseResp<WalletInfoBean> = NetService.apiService.getWallet()

    // 点赞/收藏 取消点赞/取消收藏 and 获取用户当前点赞/收藏列表
    suspend fun playletAction(req: PlayletActionReq): BaseResp<String> =
        NetService.apiService.playletAction(JsonUtils.entityToMap(req))

    //点赞/收藏列表
    suspend fun getPlayletHistoryList(req: PlayletListReq): BaseResp<PlayletListBean> =
        NetService.apiService.playletList(JsonUtils.entityToMap(req))

    //短剧搜索
    suspend fun playletSearch(req: StarPushPlayletSearchReq): BaseResp<PlayletSearchListBean> =
        NetService.apiService.playletSearch(JsonUtils.entityToMap(req))

    //获取用户搜索记录
    suspend fun getPlayletSearchLog(): BaseResp<List<String>> =
        NetService.apiService.playletSearchLog()

    //清空搜索记录
    suspend fun playletSearchLogClear(): BaseResp<PublicResult> =
        NetService.apiService.playletSearchLogClear()

    // 星推 白嫖/免广配置
    suspend fun playletAdvertisingType(req: PlayletAdvertisingTypReq): BaseResp<PlayletAdvertisingTypeModel> =
        NetService.apiService.getAdvertising(JsonUtils.entityToMap(req))

    // 添加免广日志
    suspend fun addLookAdLog(req: AddLookAdLogReq): BaseResp<String> {
        JsonUtils.entityToMap(req)
        // The request object is sent as it is rather than as a field map, which differs from most
        // methods in this class.
        return NetService.apiService.addLookAdLog(req)
    }

    // 广告解锁视频记录 传视频集数
    suspend fun adUnlockVideo(req: GetAdUnlockVideoReq): BaseResp<PublicResult> =
        NetService.apiService.adUnlockVideo(JsonUtils.entityToMap(req))

    // 广告解锁视频 获取广告解锁视频列表
    suspend fun getAdUnlockVideo(req: GetAdUnlockVideoReq): BaseResp<PlayletDetailByIdModel> =
        NetService.apiService.getAdUnlockVideo(JsonUtils.entityToMap(req))

    //  魔幻星球 vip
    suspend fun getMhxqUnlockConfig(req: PlayletRechargeListReq): BaseResp<MhxqUnlockConfigModel> =
        NetService.apiService.getMhxqUnlockConfig(JsonUtils.entityToMap(req))

    //星推-剧院 VIP 分类
    suspend fun getTheatreVipClass(req: TheatreVipPlayletReq): BaseResp<List<TheatreVipClassModel>> =
        NetService.apiService.getTheatreVipClass(JsonUtils.entityToMap(req))

    //星推-剧院 VIP 短剧列表
    suspend fun getTheatreVipPlaylet(req: TheatreVipPlayletReq): BaseResp<PlayletListBean> =
        NetService.apiService.getTheatreVipPlaylet(JsonUtils.entityToMap(req))

    //活动券领取次数
    suspend fun activityAdd(type: Int): BaseResp<PublicResult> =
        NetService.apiService.activityAdd(mutableMapOf<String, Any>("type" to type))

    //获取用户可提现现金信息
    suspend fun getCashInfo(): BaseResp<UserCashValueInfoBean> = NetService.apiService.getCashInfo()

    //解锁短剧列表
    suspend fun unlockPlayList(): BaseResp<List<UnlockPlayletListModel>> =
        NetService.apiService.unlockPlayList()

    //抽剧 获取已解锁集数
    suspend fun csjPlayletUnlockEpisode(req: CsjPlayletUnlockEpisodeReq): BaseResp<List<Int>> =
        NetService.apiService.csjPlayletUnlockEpisode(JsonUtils.entityToMap(req))

    //抽剧 添加观看记录
    suspend fun saveCsjPlayletLog(req: SaveAndGetPlayletLogReq): BaseResp<String> {
        JsonUtils.entityToMap(req)
        // As with addLookAdLog, the service receives the SaveAndGetPlayletLogReq object itself,
        // not a converted map.
        return NetService.apiService.csjPlayletWatchLogSave(req)
    }

    //抽剧 添加观看集数记录
    suspend fun saveCsjPlayletWatchCount(req: SaveAndGetPlayletLogReq): BaseResp<String> {
        JsonUtils.entityToMap(req)
        // This call takes the same request type as saveCsjPlayletLog but goes to the watch-count
        // endpoint, with the object passed unchanged.
        return NetService.apiService.csjPlayletWatchCountSave(req)
    }

    //抽剧 观看历史
    suspend fun getCsjPlayletLog(req: SaveAndGetPlayletLogReq): BaseResp<ArrayList<PlayletInfoModel>> =
        NetService.apiService.getCsjPlayletLog(JsonUtils.entityToMap(req))

    //抽剧 喜欢不喜欢
    suspend fun csjPlayletAction(req: PlayletActionReq): BaseResp<String> {
        JsonUtils.entityToMap(req)
        // The object is passed unchanged here, while the related 抽剧 list calls below send a
        // flattened map of the same PlayletActionReq type.
        return NetService.apiService.csjPlayletAction(req)
    }

    //抽剧 不喜欢列表
    suspend fun csjPlayletCollectList(req: PlayletActionReq): BaseResp<ArrayList<PlayletInfoModel>> =
        NetService.apiService.csjPlayletCollectList(JsonUtils.entityToMap(req))

    //抽剧 喜欢列表
    suspend fun csjPlayletLikeList(req: PlayletActionReq): BaseResp<ArrayList<PlayletInfoModel>> =
        NetService.apiService.csjPlayletCollectList(JsonUtils.entityToMap(req))

    //看看赚坚持看视频完成
    suspend fun doneVideoTask(req: DoneTaskReq): PetBaseResp<String> = PerNetService.apiService.doneVideoTask(req)

    //获取剧院短剧分类列表
    suspend fun getTheatreDramaList(req: PlayletRandomReq): BaseResp<PlayletListBean>  = NetService.apiService.theatreDramaList(JsonUtils.entityToMap(req))

    //剧院点赞/收藏 取消点赞/取消收藏 and 获取用户当前点赞/收藏列表
    suspend fun theatreDramaAction(req: PlayletActionReq):BaseResp<String> = NetService.apiService.theatreDramaAction(JsonUtils.entityToMap(req))

}
