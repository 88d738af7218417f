/*
 * Backs the short-drama screens by turning each UI request into a repository call whose outcome
 * lands in a LiveData field the screen observes. Every public method starts a coroutine with
 * launchOnUI, calls the matching PlayletRepository method and hands fetchData a success lambda
 * that assigns the field, plus, for some methods, a failure lambda that assigns null. The methods
 * return before the request completes, so callers must observe the paired field rather than expect
 * a return value. The only shared state is the one lazily built repository and the result fields.
 * Several operations reuse a request type or even a repository call but publish to separate fields
 * so their observers do not see each other's results.
 */
package com.alralin.mvvm.viewmodel.viewmodel

import androidx.lifecycle.MutableLiveData

import com.calrolix.lib_core.base.mvvm.BaseViewModel
import com.calrolix.lib_core.storage.UserInfo
import com.dalvoza.pet.model.request.DoneTaskReq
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
import com.alralin.mvvm.viewmodel.repository.PlayletRepository

import java.util.ArrayList

/**
 * Each public method has exactly one result field declared just after it, and that field is the
 * only place its outcome is published.
 */
class PlayletViewModel : BaseViewModel() {

    /**
     * Built on the first request and then reused by every method of this view model instance, so
     * all calls go through the same repository object.
     */
    private val repository by lazy { PlayletRepository() }


    /**
     * 获取用户信息
     */
    fun getUserInfo() {
        launchOnUI {
            // Only a success lambda is passed, so this method itself writes nothing to
            // getUserInfoResult when the request fails and observers keep whatever value they last
            // saw.
            repository.getUserInfo().fetchData({ getUserInfoResult.value = it })
        }

    }

    /**
     * Declared as var, but observers attach to the object held when they subscribe, so reassigning
     * the field would leave them listening to the old instance.
     */
    var getUserInfoResult = MutableLiveData<UserInfo>()

    /**
     * 获取CdnUrl
     */
    fun getCdnUrl() {
        launchOnUI {
            // Uses fetchCdnData rather than fetchData, and its failure lambda is empty, so a
            // failed lookup leaves getCdnUrlResult at its previous value.
            repository.getCdnUrl().fetchCdnData({ getCdnUrlResult.value = it }, { })
        }
    }

    var getCdnUrlResult = MutableLiveData<String>()


    /**
     * 获取短剧首页推荐列表
     * @param req
     */
    fun getHomePlayletRandom(req: PlayletRandomReq) {
        launchOnUI {
            repository.getHomePlayletRandom(req)
                .fetchData({ getHomePlayletRandomResult.value = it }, { getHomePlayletRandomResult.value = null })
        }
    }

    var getHomePlayletRandomResult = MutableLiveData<List<PlayletInfoModel>>()


    /**
     * 获取短剧详情
     * @param req
     */
    fun getPlayletDetail(req: PlayletDetailReq) {
        // The loading indicator is requested before the coroutine starts, so it appears even if
        // the request finishes almost at once.
        showLoading()
        launchOnUI {
            repository.getPlayletDetail(req)
                .fetchData({ getPlayletDetailResult.value = it }, { getPlayletDetailResult.value = null })
        }
    }

    var getPlayletDetailResult = MutableLiveData<PlayletDetailByIdModel>()


    /**
     * 保存短剧播放记录
     * @param req
     */
    fun savePlayletLog(req: SaveAndGetPlayletLogReq) {
        launchOnUI {
            // Takes the same request type as getPlayletLog, but the save result is kept in its own
            // field so saving never triggers a log observer.
            repository.savePlayletLog(req).fetchData({ savePlayletLogResult.value = it })
        }
    }

    var savePlayletLogResult = MutableLiveData<String>()


    /**
     * 获取短剧播放记录
     * @param req
     */
    fun getPlayletLog(req: SaveAndGetPlayletLogReq) {
        launchOnUI {
            repository.getPlayletLog(req).fetchData({ getPlayletLogResult.value = it })
        }
    }

    var getPlayletLogResult = MutableLiveData<GetPlayletLogModel>()


    /**
     * 获取秘豆充值列表
     * @param req
     */
    fun getHoneyRechargeList(req: PlayletRechargeListReq) {
        launchOnUI {
            // Honey and VIP lists are loaded by separate repository calls into separate fields, so
            // both can be requested at once without one response overwriting the other.
            repository.getHoneyRechargeList(req).fetchData({ getHoneyRechargeListResult.value = it })
        }
    }


    /**
     * 获取vip充值列表
     * @param req
     */
    fun getVipRechargeList(req: PlayletRechargeListReq) {
        launchOnUI {
            repository.getVipRechargeList(req).fetchData({ getVipRechargeListResult.value = it })
        }
    }

    /**
     * Holds the honey list only; getVipRechargeListResult below has the same element type but is
     * filled by getVipRechargeList.
     */
    var getHoneyRechargeListResult = MutableLiveData<List<PlayletRechargeModel>>()

    var getVipRechargeListResult = MutableLiveData<List<PlayletRechargeModel>>()


    /**
     * 秘豆充值
     * @param req
     */
    fun honeyRecharge(req: PlayletRechargeReq) {
        // Recharge and purchase calls show loading and write null on failure, so the observer
        // receives one value per attempt whether it succeeds or not, as long as fetchData invokes
        // one of the lambdas.
        showLoading()
        launchOnUI {
            repository.honeyRecharge(req)
                .fetchData({ honeyRechargeResult.value = it }, { honeyRechargeResult.value = null })
        }
    }


    /**
     * VIP充值
     * @param req
     */
    fun vipRecharge(req: PlayletRechargeReq) {
        showLoading()
        launchOnUI {
            repository.vipRecharge(req)
                .fetchData({ vipRechargeResult.value = it }, { vipRechargeResult.value = null })
        }
    }

    var honeyRechargeResult = MutableLiveData<String>()

    var vipRechargeResult = MutableLiveData<String>()


    /**
     * 秘豆购买短剧
     * @param req
     */
    fun honeyBuyPlaylet(req: HoneyBuyPlayletReq) {
        showLoading()
        launchOnUI {
            // The returned string is passed through as received; any meaning in it is left to the
            // observer.
            repository.honeyBuyPlaylet(req)
                .fetchData({ honeyBuyPlayletResult.value = it }, { honeyBuyPlayletResult.value = null })
        }
    }

    var honeyBuyPlayletResult = MutableLiveData<String>()


    /**
     * 获取视频播放地址
     * @param req
     */
    fun getBuyPlayletUrl(req: GetBuyPlayletUrlReq) {
        launchOnUI {
            repository.getBuyPlayletUrl(req).fetchData({ getBuyPlayletUrlResult.value = it })
        }
    }

    var getBuyPlayletUrlResult = MutableLiveData<VideoInfoModel>()


    /**
     * 获取钱包余额
     */
    fun getWallet() {
        launchOnUI {
            repository.getWallet().fetchData({ getWalletInfoResult.value = it })
        }
    }

    var getWalletInfoResult = MutableLiveData<WalletInfoBean>()


    /**
     * 短剧点赞/收藏
     * @param req
     */
    fun playletAction(req: PlayletActionReq) {
        launchOnUI {
            // Shares PlayletActionReq with csjPlayletAction and theatreDramaAction, but each of
            // the three writes to a different field, so like or collect results from one source
            // never reach another's observer.
            repository.playletAction(req).fetchData({ playletActionResult.value = it })
        }
    }

    var playletActionResult = MutableLiveData<String>()


    /**
     * 获取历史记录
     * @param req
     */
    fun getPlayletHistoryList(req: PlayletListReq) {
        launchOnUI {
            repository.getPlayletHistoryList(req).fetchData({ getPlayletHistoryListResult.value = it })
        }
    }

    var getPlayletHistoryListResult = MutableLiveData<PlayletListBean>()


    /**
     * 短剧搜索
     * @param req
     */
    fun playletSearch(req: StarPushPlayletSearchReq) {
        launchOnUI {
            repository.playletSearch(req).fetchData({ getPlayletSearchResult.value = it })
        }
    }

    var getPlayletSearchResult = MutableLiveData<PlayletSearchListBean>()


    /**
     * 获取搜索历史
     */
    fun getPlayletSearchLog() {
        launchOnUI {
            // Setting value notifies observers even when the new list equals the old one, so a
            // refresh always reaches the screen.
            repository.getPlayletSearchLog().fetchData({ getPlayletSearchLogResult.value = it })
        }
    }

    var getPlayletSearchLogResult = MutableLiveData<List<String>>()


    /**
     * 清空搜索历史
     */
    fun playletSearchLogClear() {
        launchOnUI {
            // Clearing publishes to its own field; getPlayletSearchLogResult is left as it was
            // unless getPlayletSearchLog is called again.
            repository.playletSearchLogClear().fetchData({ getPlayletSearchLogClearResult.value = it })
        }
    }

    var getPlayletSearchLogClearResult = MutableLiveData<PublicResult>()


    /**
     * 获取短剧广告类型
     * @param req
     */
    fun playletAdvertisingType(req: PlayletAdvertisingTypReq) {
        // The advertising type call shows loading and writes null on failure.
        showLoading()
        launchOnUI {
            repository.playletAdvertisingType(req)
                .fetchData({ getAdvertisingResult.value = it }, { getAdvertisingResult.value = null })
        }
    }

    var getAdvertisingResult = MutableLiveData<PlayletAdvertisingTypeModel>()



    /**
     * 看广告日志
     * @param req
     */
    fun addLookAdLog(req: AddLookAdLogReq) {
        launchOnUI {
            // Ad-view logging writes null on failure, so an observer can react to a failed log as
            // well as a successful one.
            repository.addLookAdLog(req)
                .fetchData({ addLookAdLogResult.value = it }, { addLookAdLogResult.value = null })
        }
    }

    var addLookAdLogResult = MutableLiveData<String>()


    /**
     * 看广告解锁视频
     * @param req
     */
    fun adUnlockVideo(req: GetAdUnlockVideoReq) {
        launchOnUI {
            // Shares GetAdUnlockVideoReq with getAdUnlockVideo: this call publishes a
            // PublicResult, while the other publishes the full detail model.
            repository.adUnlockVideo(req)
                .fetchData({ getAdUnlockVideoResult.value = it }, { getAdUnlockVideoResult.value = null })
        }
    }

    var getAdUnlockVideoResult = MutableLiveData<PublicResult>()


    /**
     * 获取看广告后解锁的视频
     * @param req
     */
    fun getAdUnlockVideo(req: GetAdUnlockVideoReq) {
        launchOnUI {
            // Fills a PlayletDetailByIdModel field separate from getPlayletDetailResult, so
            // unlocked-video data and a normal detail load do not replace each other.
            repository.getAdUnlockVideo(req)
                .fetchData({ getAdUnlockVideoListResult.value = it }, { getAdUnlockVideoListResult.value = null })
        }
    }

    var getAdUnlockVideoListResult = MutableLiveData<PlayletDetailByIdModel>()


    /**
     * 获取解锁配置
     * @param req
     */
    fun getMhxqUnlockConfig(req: PlayletRechargeListReq) {
        showLoading()
        launchOnUI {
            // Reuses PlayletRechargeListReq, the same request type as the recharge lists, but
            // publishes a MhxqUnlockConfigModel and writes null on failure.
            repository.getMhxqUnlockConfig(req)
                .fetchData({ getMhxqUnlockConfigResult.value = it }, { getMhxqUnlockConfigResult.value = null })
        }
    }

    var getMhxqUnlockConfigResult = MutableLiveData<MhxqUnlockConfigModel>()


    /**
     * 获取剧场VIP分类
     * @param req
     */
    fun getTheatreVipClass(req: TheatreVipPlayletReq) {
        launchOnUI {
            repository.getTheatreVipClass(req).fetchData({ getTheatreVipClassResult.value = it })
        }
    }

    var getTheatreVipClassResult = MutableLiveData<List<TheatreVipClassModel>>()


    /**
     * 获取剧场VIP短剧
     * @param req
     */
    fun getTheatreVipPlaylet(req: TheatreVipPlayletReq) {
        launchOnUI {
            repository.getTheatreVipPlaylet(req).fetchData({ getTheatreVipPlayletResult.value = it })
        }
    }

    var getTheatreVipPlayletResult = MutableLiveData<PlayletListBean>()


    /**
     * 活跃度上报
     * @param type
     */
    fun activityAdd(type: Int) {
        launchOnUI {
            // The type value is passed to the repository unchanged; no range check is done here.
            repository.activityAdd(type).fetchData({ activityAddResult.value = it })
        }
    }

    var activityAddResult = MutableLiveData<PublicResult>()

    /**
     * 查询现金账户
     */
    fun getCashInfo(){
        launchOnUI {
            // Only a success lambda is given, so a failed lookup leaves getCashInfoResult at its
            // last value.
            repository.getCashInfo().fetchData({ getCashInfoResult.value = it })
        }
    }

    var getCashInfoResult = MutableLiveData<UserCashValueInfoBean>()

    /**
     * 获取已解锁短剧列表
     */
    fun unlockPlayList() {
        launchOnUI {
            // Takes no request argument; whatever identifies the user is supplied by the
            // repository.
            repository.unlockPlayList().fetchData({ getUnlockPlayListResult.value = it })
        }
    }

    var getUnlockPlayListResult = MutableLiveData<List<UnlockPlayletListModel>>()


    /**
     * 获取穿山甲短剧已解锁集数
     * @param req
     */
    fun csjPlayletUnlockEpisode(req: CsjPlayletUnlockEpisodeReq) {
        launchOnUI {
            // Publishes a list of Int episode values as returned; an empty list and a failed call
            // look different only in that a failure writes nothing here.
            repository.csjPlayletUnlockEpisode(req).fetchData({ csjPlayletUnlockEpisodeResult.value = it })
        }
    }

    var csjPlayletUnlockEpisodeResult = MutableLiveData<List<Int>>()


    /**
     * 保存穿山甲短剧播放记录
     * @param req
     */
    fun csjPlayletWatchLogSave(req: SaveAndGetPlayletLogReq) {
        launchOnUI {
            // Calls saveCsjPlayletLog, which is a different repository method from savePlayletLog
            // even though both take SaveAndGetPlayletLogReq.
            repository.saveCsjPlayletLog(req).fetchData({ csjPlayletWatchLogSaveResult.value = it })
        }
    }

    var csjPlayletWatchLogSaveResult = MutableLiveData<String>()


    /**
     * 保存穿山甲短剧看片次数
     * @param req
     */
    fun csjPlayletWatchCountSave(req: SaveAndGetPlayletLogReq) {
        launchOnUI {
            // Shares the request type with the log save above, but the count result goes to its
            // own field so the two saves can run together.
            repository.saveCsjPlayletWatchCount(req).fetchData({ csjPlayletWatchCountSaveResult.value = it })
        }
    }

    var csjPlayletWatchCountSaveResult = MutableLiveData<String>()


    /**
     * 获取穿山甲短剧播放记录
     * @param req
     */
    fun csjPlayletWatchLogGet(req: SaveAndGetPlayletLogReq) {
        launchOnUI {
            repository.getCsjPlayletLog(req).fetchData({ csjPlayletWatchLogGetResult.value = it })
        }
    }

    /**
     * Typed as a mutable ArrayList, so observers receive whatever list object fetchData passes
     * through.
     */
    var csjPlayletWatchLogGetResult = MutableLiveData<ArrayList<PlayletInfoModel>>()


    /**
     * 获取穿山甲短剧收藏状态
     * @param req
     */
    fun csjPlayletCollectStatus(req: PlayletActionReq) {
        launchOnUI {
            // Calls the same repository method as csjPlayletCollectList but writes to
            // csjPlayletCollectStatusResult, so a status check and the collection list screen
            // never overwrite each other.
            repository.csjPlayletCollectList(req).fetchData({ csjPlayletCollectStatusResult.value = it })
        }
    }

    var csjPlayletCollectStatusResult = MutableLiveData<ArrayList<PlayletInfoModel>>()


    /**
     * 获取穿山甲短剧点赞状态
     * @param req
     */
    fun csjPlayletLikeStatus(req: PlayletActionReq) {
        launchOnUI {
            repository.csjPlayletLikeList(req).fetchData({ csjPlayletLikeStatusResult.value = it })
        }
    }

    var csjPlayletLikeStatusResult = MutableLiveData<ArrayList<PlayletInfoModel>>()


    /**
     * 短剧点赞/收藏
     * @param req
     */
    fun csjPlayletAction(req: PlayletActionReq) {
        launchOnUI {
            repository.csjPlayletAction(req).fetchData({ csjPlayletActionResult.value = it })
        }
    }

    var csjPlayletActionResult = MutableLiveData<String>()


    /**
     * 获取穿山甲短剧收藏列表
     * @param req
     */
    fun csjPlayletCollectList(req: PlayletActionReq) {
        launchOnUI {
            // Same repository call as csjPlayletCollectStatus; only the destination field differs.
            repository.csjPlayletCollectList(req).fetchData({ csjPlayletCollectListResult.value = it })
        }
    }

    var csjPlayletCollectListResult = MutableLiveData<ArrayList<PlayletInfoModel>>()


    /**
     * 完成看视频任务上报
     */
    fun doneVideoTask(req: DoneTaskReq) {
        launchOnUI {
            // Only a success lambda is given, so doneVideoTaskResult changes only when the report
            // succeeds.
            repository.doneVideoTask(req).fetchData({ doneVideoTaskResult.value = it })
        }
    }

    var doneVideoTaskResult = MutableLiveData<String>()


    /**
     * 获取剧场短剧列表
     * @param req
     */
    fun getTheatreDramaList(req: PlayletRandomReq) {
        launchOnUI {
            // Reuses PlayletRandomReq from the home recommendation call but publishes a
            // PlayletListBean, and writes null on failure so observers can stop a pending refresh.
            repository.getTheatreDramaList(req)
                .fetchData({ getTheatreDramaListResult.value = it }, { getTheatreDramaListResult.value = null })
        }


    }

    var getTheatreDramaListResult = MutableLiveData<PlayletListBean>()


    /**
     * 剧场短剧点赞/收藏
     * @param req
     */
    fun theatreDramaAction(req: PlayletActionReq) {
        launchOnUI {
            // The result field's name differs from the method name; observers must subscribe to
            // theatrePlayletActionResult to see this call's outcome.
            repository.theatreDramaAction(req).fetchData({ theatrePlayletActionResult.value = it })
        }
    }

    var theatrePlayletActionResult = MutableLiveData<String>()

}
