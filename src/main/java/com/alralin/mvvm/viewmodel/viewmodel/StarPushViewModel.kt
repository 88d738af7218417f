/*
 * Turns page requests into network calls and observable results. Each request method calls a
 * lazily created StarPushRepository inside launchOnUI, then passes the response to fetchData, or
 * to fetchCdnData for the two URL lookups. It hands over a success handler and sometimes a failure
 * handler. Results go to per-request MutableLiveData holders that pages observe. Several methods
 * make the same repository call and differ only in the handler, and so in which holder it targets.
 * Methods that call showLoading leave hiding it to their handlers. createQrCode is the only method
 * that builds its result locally, encoding a string into a Bitmap.
 */
package com.alralin.mvvm.viewmodel.viewmodel

import android.graphics.Bitmap
import android.graphics.Color
import androidx.lifecycle.MutableLiveData
import cn.bingoogolapple.qrcode.zxing.QRCodeEncoder
import com.calrolix.lib_core.base.mvvm.BaseViewModel
import com.calrolix.lib_core.storage.UserInfo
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
import com.alralin.mvvm.viewmodel.repository.StarPushRepository

/**
 * Holds one MutableLiveData per result. Each field is a var, so assigning a new instance leaves
 * observers attached to the old one receiving nothing further; post to the existing instance
 * instead. Every holder starts with no value, so observers are not called until something is set.
 *
 * Each request publishes its result to its own MutableLiveData field, so pages observe only the
 * results they care about.
 */
class StarPushViewModel : BaseViewModel() {

    /**
     * Built on the first call of any request method, so creating the view model creates no
     * repository. Kotlin's default lazy is synchronized, so two first calls at the same moment
     * still share one instance.
     */
    private val repository: StarPushRepository by lazy { StarPushRepository() }

    /**
     * getUserInfoById fills this with a setValue lambda. The next holder is reached only through
     * UserInfoSuccessCallback in getUserInfo, so the two user lookups have separate targets.
     */
    var getUserInfoByIdResult = MutableLiveData<UserInfo>()
    var getUserInfoResult = MutableLiveData<UserInfo>()
    /**
     * Written only by the success lambda in getCdnUrl. Its failure handler is empty, so a failed
     * lookup leaves whatever value this holder already had, or none.
     */
    var getCdnUrlResult = MutableLiveData<String>()


    /**
     * getStarPushBanner targets this through StarPushViewModelGetStarPushBanner1_1, which receives
     * this view model as its constructor argument.
     */
    var getStarPushBannerResult = MutableLiveData<List<BannerModel>>()
    /**
     * This and the next holder share a type and match by name the two methods that both call
     * repository.getStarPushPlaylet. Only the callback class each method passes tells their
     * responses apart.
     */
    var getStarPushHotPlayletResult = MutableLiveData<PlayletListBean>()
    var getStarPushAllPlayletResult = MutableLiveData<PlayletListBean>()
    var getStarPushCommandResult = MutableLiveData<String>()
    var getStarPushPerkResult = MutableLiveData<StarPushPerkModel>()
    /**
     * Five holders share StarPushIncomeDataModel. This one and the next are set by the lambdas in
     * getStarPushIncomeData and getStarPushIncomeData2. The order total, realized and novel ones
     * are set by the success lambdas of the three methods that take a StarPushOrderTotalReq.
     */
    var getStarPushIncomeDataResult = MutableLiveData<StarPushIncomeDataModel>()
    var getStarPushIncomeData2Result = MutableLiveData<StarPushIncomeDataModel>()
    var getStarPushIncomeOrderTotalResult = MutableLiveData<StarPushIncomeDataModel>()
    /**
     * getStarPushOrderData and getStarPushDataOrderList set this holder and the next. They call
     * different repository methods, getStarPushOrderData and getStarPushOrderList, although both
     * take a StarPushOrderReq.
     */
    var getStarPushOrderDataResult = MutableLiveData<StarPushOrderInfoModel>()
    var getStarPushDataOrderListResult = MutableLiveData<StarPushOrderInfoModel>()
    var getStarPushRealizedDataResult = MutableLiveData<StarPushIncomeDataModel>()
    var getStarPushRealizedOrderResult = MutableLiveData<StarPushOrderInfoModel>()
    var getStarPushNovelDataResult = MutableLiveData<StarPushIncomeDataModel>()
    /**
     * Set only from the success lambda that getWxZGHUrl hands to fetchCdnData.
     */
    var getWxZGHUrlResult = MutableLiveData<String>()
    /**
     * balanceWithdraw sets this directly. It shows no loader and passes no failure handler, so
     * failure handling is whatever the one-argument fetchData does.
     */
    var balanceWithdrawResult = MutableLiveData<WithdrawResultModel>()
    var getStarPushInviteLogResult = MutableLiveData<StarPushInviteInfoModel>()
    /**
     * These three String holders match by name the three link requests that take a
     * StarPushDouyinLinkReq and show the loader first. Which holder is written depends on the
     * callback class each method passes.
     */
    var getStarPushDouyinLinkResult = MutableLiveData<String>()
    var getStarPushYkDouyinLinkResult = MutableLiveData<String>()
    var getStarPushAppletLinkResult = MutableLiveData<String>()
    /**
     * Set by getStarPushDouyinMiniProgramList's inline lambda.
     */
    var getStarPushMiniProgramListResult = MutableLiveData<List<StarPushTheatreModel>>()
    /**
     * Seven holders, from here to getStarPushTaskNewOnlineListResult, match by name the seven
     * request methods that all call repository.getStarPushDouyinTaskPlayletList. The callback
     * class each method passes is the only difference between those calls.
     */
    var getStarPushTaskHotPlayletResult = MutableLiveData<StarMapTaskListModel>()
    var getStarPushTaskNewPlayletResult = MutableLiveData<StarMapTaskListModel>()
    var getStarPushTaskPlayletListResult = MutableLiveData<StarMapTaskListModel>()
    var getStarPushTaskHotNovelListResult = MutableLiveData<StarMapTaskListModel>()
    var getStarPushTaskAllNovelListResult = MutableLiveData<StarMapTaskListModel>()
    // 热点广场
    var getStarPushTaskHotShareListResult = MutableLiveData<StarMapTaskListModel>()
    // 最新上新
    var getStarPushTaskNewOnlineListResult = MutableLiveData<StarMapTaskListModel>()
    /**
     * Set by playletSearch's lambda.
     */
    var getPlayletSearchResult = MutableLiveData<PlayletSearchListBean>()
    /**
     * The callbacks can post null to these holders, so observers have to handle it.
     */
    var getBindDouyinResult = MutableLiveData<List<StarPushBindDouyinModel>>()
    /**
     * getStarPushDyOrder fills this holder and getStarPushDyOrderDetail fills the next, each
     * through a setValue lambda.
     */
    var getStarPushDyOrderResult = MutableLiveData<StarPushOrderInfoModel>()
    var getStarPushDyOrderDetailResult = MutableLiveData<List<StarPushDyOrderDetailModel>>()
    /**
     * Set by getServiceCharge, which takes no request argument.
     */
    var getServiceChargeResult = MutableLiveData<String>()
    /**
     * Filled from repository.getAppQrcodeV2. getAppletQrcodeResult and getStarQrcodeResult are
     * separate holders fed by other requests.
     */
    var getAppQrcodeResult = MutableLiveData<String>()
    var getSharePosterResult = MutableLiveData<SharePosterModel>()
    /**
     * Both logs use the same element type. withdrawLog fills this one from a StarWithdrawLogReq,
     * and settleLog fills the next without any request.
     */
    var  getStarWithdrawLogResult = MutableLiveData< List<StarWithdrawLogItemModel>>()
    var  getStarSettleLogResult = MutableLiveData< List<StarWithdrawLogItemModel>>()
    var getAppletQrcodeResult = MutableLiveData<String>()

    var getStarCourseListResult = MutableLiveData<List<StarPushCourseModel>>()
    var getStarQrcodeResult= MutableLiveData<String>()
    var getStarMovieTicketResult= MutableLiveData<StarMovieTicketListModel>()
    var getStarMovieTicketLinkResult= MutableLiveData<String>()
    var getStarDouyinListResult= MutableLiveData<StarPushDouyinListModel>()
    var getStarDouyinAddResult= MutableLiveData<String>()
    var getStarDouyinDeleteResult= MutableLiveData<String>()
    /**
     * Five holders from here to the new-line one match by name the five methods that call
     * repository.getStarMapTaskList. Each method differs only in its callback class.
     */
    var getStarMapTaskListResult= MutableLiveData<StarMapTaskListModel>()
    var getStarMapTaskListHotPlayletResult= MutableLiveData<StarMapTaskListModel>()
    var getStarMapTaskListHotNovelResult= MutableLiveData<StarMapTaskListModel>()
    var getStarMapTaskListHotShareResult= MutableLiveData<StarMapTaskListModel>()
    var getStarMapTaskListNewLineResult= MutableLiveData<StarMapTaskListModel>()
    /**
     * Only getStarMapTaskBrandList targets this, through its success callback. The request takes
     * no argument.
     */
    var getStarMapTaskBrandListResult= MutableLiveData<List<String>>()
    var getStarMapTaskLinkResult= MutableLiveData<String>()
    var getStarMapAccountListResult= MutableLiveData<StarMapAccountListModel>()
    var getStarMapAccountAddResult= MutableLiveData<String>()
    var getStarPushSearchTaskResult= MutableLiveData<StarMapTaskListModel>()

    /**
     * Set only by createQrCode.
     */
    var qrCodeBmp = MutableLiveData<Bitmap>()
    var materialConfigListResult = MutableLiveData<List<MaterialConfigListModel>>()
    var userMaterialInfoResult = MutableLiveData<UserMaterialInfoModel>()
    var materialBuyResult = MutableLiveData<String>()
    var getMaterialByAdResult = MutableLiveData<String>()
    var getMaterialByNewUserResult = MutableLiveData<String>()
    var getMaterialResult = MutableLiveData<StarReceiveMaterialModel>()
    var getReceiveMaterialListResult = MutableLiveData<  List<StarReceiveMaterialModel>>()
    /**
     * The one holder here typed as MutableList instead of List.
     */
    var getBindBankCardListResult = MutableLiveData<MutableList<BindBankCardInfoModel>>()
    var getMaterialShopListResult = MutableLiveData<  List<StarReceiveMaterialModel>>()

    /**
     * No loader is shown, and only a success handler goes to fetchData, so a failure is handled by
     * fetchData's default.
     */
    fun getStarPushBanner(req: StarPushBannerReq) {
        launchOnUI {
            val resp = repository.getStarPushBanner(req)
            resp.fetchData(StarPushViewModelGetStarPushBanner1_1(this@StarPushViewModel))
        }
    }

    // Starts star push requests (playlets, commands, links, mini programs and task playlets)
    // and hands their responses back to the view model.

    fun getStarHotPushPlaylet(req: StarPushPlayletListReq) {
        // Same repository call as getStarPushAllPlaylet. StarHotPushPlayletSuccessCallback is what
        // separates this response from the all-playlet one.
        launchOnUI {
            val response = repository.getStarPushPlaylet(req)
            response.fetchData(StarHotPushPlayletSuccessCallback(this@StarPushViewModel))
        }
    }

    fun getStarPushAllPlaylet(req: StarPushPlayletListReq) {
        // Identical request path to getStarHotPushPlaylet apart from the callback class.
        launchOnUI {
            val response = repository.getStarPushPlaylet(req)
            response.fetchData(StarPushViewModelGetStarPushAllPlaylet1_1(this@StarPushViewModel))
        }
    }

    fun getStarPushCommand(req: StarPushCommandReq) {
        // No loader and no failure handler, unlike the link requests below.
        launchOnUI {
            val response = repository.getStarPushCommand(req)
            response.fetchData(StarPushViewModelGetStarPushCommand1_1(this@StarPushViewModel))
        }
    }

    fun getStarPushDouyinLink(req: StarPushDouyinLinkReq) {
        // The loader is shown before launching, and this method never calls hideLoading. Hiding it
        // on success or failure is therefore up to the two callback classes.
        showLoading()
        launchOnUI {
            val response = repository.getStarPushDouyinLink(req)
            response.fetchData(
                StarPushViewModelGetStarPushDouyinLink1_1(this@StarPushViewModel),
                StarPushViewModelGetStarPushDouyinLink1_2(this@StarPushViewModel)
            )
        }
    }

    fun getStarPushYkDouyinLink(req: StarPushDouyinLinkReq) {
        // Same pattern as getStarPushDouyinLink, but with a different repository method and
        // StarPushYkDouyinLinkErrorCallback for failures.
        showLoading()
        launchOnUI {
            val response = repository.getStarPushYkDouyinLink(req)
            response.fetchData(
                StarPushViewModelGetStarPushYkDouyinLink1_1(this@StarPushViewModel),
                StarPushYkDouyinLinkErrorCallback(this@StarPushViewModel)
            )
        }
    }

    fun getStarPushAppletLink(req: StarPushDouyinLinkReq) {
        // Same loader pattern again, calling repository.getStarPushAppletLink.
        showLoading()
        launchOnUI {
            val response = repository.getStarPushAppletLink(req)
            response.fetchData(
                StarPushViewModelGetStarPushAppletLink1_1(this@StarPushViewModel),
                StarPushViewModelGetStarPushAppletLink1_2(this@StarPushViewModel)
            )
        }
    }

    fun getStarPushDouyinMiniProgramList(req: StarPushTheatreListReq) {
        launchOnUI {
            val response = repository.getStarPushDouyinMiniProgramList(req)
            // setValue, unlike postValue, is only allowed on the main thread, so this lambda
            // relies on fetchData calling it there.
            response.fetchData { getStarPushMiniProgramListResult.value = it }
        }
    }

    fun getStarPushDouyinTaskHotPlaylet(req: StarPushTaskPlayletListReq) {
        // This and getStarPushDouyinTaskNewPlaylet send the same kind of request to the same
        // repository method. Whatever separates hot from new must come from req's contents and the
        // callback class.
        launchOnUI {
            val response = repository.getStarPushDouyinTaskPlayletList(req)
            response.fetchData(StarPushViewModelGetStarPushDouyinTaskHotPlaylet1_1(this@StarPushViewModel))
        }
    }

    fun getStarPushDouyinTaskNewPlaylet(req: StarPushTaskPlayletListReq) {
        launchOnUI {
            val response = repository.getStarPushDouyinTaskPlayletList(req)
            response.fetchData(StarPushViewModelGetStarPushDouyinTaskNewPlaylet1_1(this@StarPushViewModel))
        }
    }

    /**
     * Each method starts its request inside launchOnUI and passes the fetched result on to the
     * LiveData field of the same name.
     */

    fun getStarPushDouyinTaskPlayletList(req: StarPushTaskPlayletListReq) {
        // The five methods from here down to getStarPushDouyinTaskNewOnlineList repeat this
        // one-line chain. Each swaps only the callback class.
        launchOnUI {
            repository.getStarPushDouyinTaskPlayletList(req).fetchData(StarPushViewModelGetStarPushDouyinTaskPlayletList1_1(this@StarPushViewModel))
        }
    }

    fun getStarPushDouyinTaskHotNovelList(req: StarPushTaskPlayletListReq) {
        launchOnUI {
            repository.getStarPushDouyinTaskPlayletList(req).fetchData(StarPushViewModelGetStarPushDouyinTaskHotNovelList1_1(this@StarPushViewModel))
        }
    }

    fun getStarPushDouyinTaskAllNovelList(req: StarPushTaskPlayletListReq) {
        launchOnUI {
            repository.getStarPushDouyinTaskPlayletList(req).fetchData(StarPushViewModelGetStarPushDouyinTaskAllNovelList1_1(this@StarPushViewModel))
        }
    }

    fun getStarPushDouyinTaskHotShareList(req: StarPushTaskPlayletListReq) {
        launchOnUI {
            repository.getStarPushDouyinTaskPlayletList(req).fetchData(StarPushViewModelGetStarPushDouyinTaskHotShareList1_1(this@StarPushViewModel))
        }
    }

    fun getStarPushDouyinTaskNewOnlineList(req: StarPushTaskPlayletListReq) {
        launchOnUI {
            repository.getStarPushDouyinTaskPlayletList(req).fetchData(StarPushViewModelGetStarPushDouyinTaskNewOnlineList1_1(this@StarPushViewModel))
        }
    }

    fun getStarPushBindDouyinList() {
        // Takes no request, so the call always asks for the same bound-account list.
        launchOnUI {
            repository.getStarPushBindDouyinList().fetchData { getBindDouyinResult.value = it }
        }
    }

    fun getStarPushPerk(req: StarPushDouyinLinkReq) {
        // Takes a StarPushDouyinLinkReq like the link methods, but shows no loader.
        launchOnUI {
            repository.getStarPushPerk(req).fetchData { getStarPushPerkResult.value = it }
        }
    }

    fun getStarPushIncomeData() {
        launchOnUI {
            // Takes no request; the repository call alone decides what comes back.
            repository.getStarPushIncomeData().fetchData { getStarPushIncomeDataResult.value = it }
        }
    }

    fun getStarPushIncomeData2() {
        launchOnUI {
            // Same shape as getStarPushIncomeData, but a different repository method and target
            // holder.
            repository.getStarPushIncomeData2().fetchData { getStarPushIncomeData2Result.value = it }
        }
    }

    // Request methods that load star push order totals, novel and realized data,
    // order lists, Dy order details and invite logs, each launched on the UI
    // scope and handed to the response's fetchData.

    fun getStarPushOrderTotalData(req: StarPushOrderTotalReq, isShowLoading: Boolean? = true) {
        // Only an explicit true shows the loader. Passing null gives null == true, which is false,
        // so null behaves like false.
        if(isShowLoading == true){
            showLoading()
        }
        launchOnUI {
            val resp = repository.getStarPushOrderTotalData(req)
            // Success sets the total and failure only toasts; both hide the loader.
            resp.fetchData({
                // hideLoading runs first, even when isShowLoading kept the loader from being
                // shown, and only then is the total published.
                hideLoading()
                getStarPushIncomeOrderTotalResult.value = it
            }, StarPushViewModelGetStarPushOrderTotalData1_2(this@StarPushViewModel))
        }
    }


    fun getStarPushOrderData(req: StarPushOrderReq) {
        // No loader and no failure handler, so only successful responses reach
        // getStarPushOrderDataResult.
        launchOnUI {
            val resp = repository.getStarPushOrderData(req)
            resp.fetchData { getStarPushOrderDataResult.value = it }
        }
    }

    fun getStarPushDataOrderList(req: StarPushOrderReq) {
        // Calls repository.getStarPushOrderList, not getStarPushOrderData, with the same request
        // type.
        launchOnUI {
            val resp = repository.getStarPushOrderList(req)
            resp.fetchData { getStarPushDataOrderListResult.value = it }
        }
    }
    fun getStarPushDyOrder(req: StarPushDyOrderReq) {
        launchOnUI {
            val resp = repository.getStarPushDyOrder(req)
            resp.fetchData { getStarPushDyOrderResult.value = it }
        }
    }

    fun getStarPushDyOrderDetail(req : StarPushDyOrderDetailReq){
        // The result is a list of detail models, published as a whole through setValue.
        launchOnUI {
            val resp = repository.getStarPushDyOrderDetail(req)
            resp.fetchData { getStarPushDyOrderDetailResult.value = it }
        }
    }

    fun getStarPushNovelData(req: StarPushOrderTotalReq, isShowLoading: Boolean? = true) {
        // Same loader rule as getStarPushOrderTotalData: only true shows it, and the success
        // lambda hides it either way.
        if(isShowLoading == true){
            showLoading()
        }
        launchOnUI {
            val resp = repository.getStarPushNovelData(req)
            resp.fetchData({
                hideLoading()
                getStarPushNovelDataResult.value = it
            }, StarPushViewModelGetStarPushNovelData1_2(this@StarPushViewModel))
        }
    }

    fun getStarPushRealizedData(req: StarPushOrderTotalReq, isShowLoading: Boolean? = true) {
        // Same shape again, calling repository.getStarPushRealizedData and hiding the loader
        // before publishing.
        if(isShowLoading == true){
            showLoading()
        }
        launchOnUI {
            val resp = repository.getStarPushRealizedData(req)
            resp.fetchData({
                hideLoading()
                getStarPushRealizedDataResult.value = it
            }, StarPushViewModelGetStarPushRealizedData1_2(this@StarPushViewModel))
        }
    }

    fun getStarPushRealizedOrder(req: StarPushOrderReq) {
        // Fills the realized-order holder with no loader.
        launchOnUI {
            val resp = repository.getStarPushRealizedOrder(req)
            resp.fetchData { getStarPushRealizedOrderResult.value = it }
        }
    }

    fun getStarPushInviteLog(req: StarPushInviteLogReq) {
        // Unlike the order total, novel and realized requests, this one always shows the loader;
        // it has no flag to skip it.
        showLoading()
        launchOnUI {
            val resp = repository.getStarPushInviteLog(req)
            resp.fetchData({
                hideLoading()
                getStarPushInviteLogResult.value = it
            }, StarPushViewModelGetStarPushInviteLog1_2(this@StarPushViewModel))
        }
    }

    // Each function launches a repository request on the UI scope and hands the result to a callback.

    fun getUserInfoById(req: GetUserInfoByIdReq) {
        launchOnUI {
            // No loader and no failure handler; only a success writes the holder.
            repository.getUserInfoById(req)
                .fetchData { getUserInfoByIdResult.value = it }
        }
    }


    fun getUserInfo() {
        // The response goes to UserInfoSuccessCallback, not to a lambda like getUserInfoById uses.
        launchOnUI {
            repository.getUserInfo()
                .fetchData(UserInfoSuccessCallback(this@StarPushViewModel))
        }
    }

    /**
     * Unlike most calls here, this one goes through fetchCdnData with a separate error callback,
     * which does nothing on failure.
     */
    fun getCdnUrl() {
        launchOnUI {
            // Takes no request; fetchCdnData receives the success and failure lambdas in that
            // order.
            repository.getCdnUrl()
                .fetchCdnData(
                    { getCdnUrlResult.value = it },
                    { }
                )
        }
    }


    /**
     * Also uses fetchCdnData, but here the error callback is built from this ViewModel.
     */
    fun getWxZGHUrl(req: GetWxZGHUrlReq) {
        launchOnUI {
            // Success writes the URL directly; failures go to WxZGHUrlErrorCallback.
            repository.getWxZGHUrl(req)
                .fetchCdnData(
                    { getWxZGHUrlResult.value = it },
                    WxZGHUrlErrorCallback(this@StarPushViewModel),
                )
        }
    }

    fun balanceWithdraw(req: BalanceWithdrawReq) {
        // The same request object is passed straight to the repository with no checks here, so any
        // limits on the amount are left to the repository or server.
        launchOnUI {
            repository.balanceWithdraw(req)
                .fetchData { balanceWithdrawResult.value = it }
        }
    }

    fun playletSearch(req: StarPushPlayletSearchReq) {
        // Only a successful search updates getPlayletSearchResult.
        launchOnUI {
            repository.playletSearch(req)
                .fetchData { getPlayletSearchResult.value = it }
        }
    }

    fun getServiceCharge() {
        launchOnUI {
            // Takes no argument, so every call asks for the same charge value.
            repository.getServiceCharge()
                .fetchData { getServiceChargeResult.value = it }
        }
    }

    fun getAppQrcode() {
        launchOnUI {
            // Calls the V2 repository method while writing to getAppQrcodeResult.
            repository.getAppQrcodeV2()
                .fetchData { getAppQrcodeResult.value = it }
        }
    }

    fun getSharePoster() {
        launchOnUI {
            // No request argument; success replaces the poster model.
            repository.getSharePoster()
                .fetchData { getSharePosterResult.value = it }
        }
    }

    fun settleLog() {
        launchOnUI {
            // settleLog passes no request, unlike withdrawLog just below.
            repository.settleLog()
                .fetchData { getStarSettleLogResult.value = it }
        }
    }

    fun withdrawLog(req: StarWithdrawLogReq) {
        launchOnUI {
            // Writes the whole list each time, so a page wanting to append pages must merge on its
            // side.
            repository.withdrawLog(req)
                .fetchData { getStarWithdrawLogResult.value = it }
        }
    }

    // Request methods that load applet and star QR codes, movie tickets and links,
    // Douyin star lists and entries, and map task lists, each run on the UI scope.

    fun getAppletQrcode(req: AppletQrcodeReq) {
        showLoading()
        // Loader shown first. The success and failure callback classes both receive this view
        // model, so either can reach hideLoading.
        launchOnUI {
            val result = repository.getAppletQrcode(req)
            result.fetchData(AppletQrcodeSuccessCallback(this@StarPushViewModel), AppletQrcodeErrorCallback(this@StarPushViewModel))
        }
    }

    fun getStarCourseList() {
        launchOnUI {
            // The lambda sits inside the parentheses as fetchData's only argument, which is the
            // same as trailing-lambda form.
            val result = repository.getStarCourseList()
            result.fetchData({ getStarCourseListResult.value = it })
        }
    }


    fun getStarQrcode(req: StarQrcodeReq) {
        // Same loader and two-callback pattern as getAppletQrcode, with StarQrcode callback
        // classes.
        showLoading()
        launchOnUI {
            val result = repository.getStarQrcode(req)
            result.fetchData(StarQrcodeSuccessCallback(this@StarPushViewModel), StarQrcodeErrorCallback(this@StarPushViewModel))
        }
    }

    fun getStarMovieTicket(req: StarMovieTicketReq) {
        showLoading()
        launchOnUI {
            val result = repository.getStarMovieTicket(req)
            // The success lambda hides the loader before publishing; failures go to
            // StarPushViewModelGetStarMovieTicket1_2.
            result.fetchData({
                hideLoading()
                getStarMovieTicketResult.value = it
            }, StarPushViewModelGetStarMovieTicket1_2(this@StarPushViewModel))
        }
    }

    fun getStarMovieLink(req: StarMovieTicketLinkReq) {
        // StarPushViewModelGetStarMovieLink1_2 is passed without a constructor call and without
        // this view model, unlike the other callback classes.
        launchOnUI {
            val result = repository.getStarMovieLink(req)
            // The failure callback only toasts the message. No loading indicator was shown, so
            // there is nothing to hide.
            result.fetchData({ getStarMovieTicketLinkResult.value = it }, StarPushViewModelGetStarMovieLink1_2)
        }
    }

    fun getStarDouyinList(req: PageListReq) {
        launchOnUI {
            val result = repository.getStarDouyinList(req)
            // The failure handler is an empty lambda, so a failed page load writes no holder and
            // triggers nothing from here.
            result.fetchData(StarDouyinListSuccessCallback(this@StarPushViewModel), { })
        }
    }

    fun getStarDouyinAdd(req: StarDouyinAddAndDeleteReq) {
        // Adding and deleting both show the loader and pass success and failure callback classes,
        // which keeps the two requests on matching paths.
        showLoading()
        launchOnUI {
            val result = repository.starDouyinAdd(req)
            result.fetchData(StarDouyinAddSuccessCallback(this@StarPushViewModel), StarDouyinAddErrorCallback(this@StarPushViewModel))
        }
    }

    fun getStarDouyinDelete(req: StarDouyinAddAndDeleteReq) {
        // Same as getStarDouyinAdd, calling repository.starDouyinDelete with the delete callbacks.
        showLoading()
        launchOnUI {
            val result = repository.starDouyinDelete(req)
            result.fetchData(StarDouyinDeleteSuccessCallback(this@StarPushViewModel), StarDouyinDeleteErrorCallback(this@StarPushViewModel))
        }
    }

    fun getStarMapTaskList(req: StarMapTaskReq) {
        // The base map task request; four other methods below make this same repository call with
        // other callbacks.
        launchOnUI {
            val result = repository.getStarMapTaskList(req)
            result.fetchData(StarMapTaskListSuccessCallback(this@StarPushViewModel))
        }
    }

    // Same request as getStarMapTaskList, delivered to the hot playlet list.
    fun getStarMapTaskListHotPlaylet(req: StarMapTaskReq) {
        // No loader, and no failure handler, as with getStarMapTaskList.
        launchOnUI {
            val result = repository.getStarMapTaskList(req)
            // Posting to its own LiveData keeps this result from replacing the one observed through
            // getStarMapTaskListResult.
            result.fetchData(StarMapTaskListHotPlayletSuccessCallback(this@StarPushViewModel))
        }
    }


    fun getStarMapAccountList(req: StarMapAccountListReq) {
        // Only success is handled here.
        launchOnUI {
            repository.getStarMapAccountList(req).fetchData(StarMapAccountListSuccessCallback(this@StarPushViewModel))
        }
    }

    fun toStarMapAccountAdd(req: StarMapAccountAddReq) {
        // Unlike getStarDouyinAdd, no loader is shown and no failure handler is passed.
        launchOnUI {
            repository.toStarMapAccountAdd(req).fetchData(StarMapAccountAddSuccessCallback(this@StarPushViewModel))
        }
    }

    fun getStarMapTaskLink(req: StarPushDouyinLinkReq) {
        // The loader is shown first, so the success and failure callbacks are the only places this
        // request can hide it.
        showLoading()
        launchOnUI {
            repository.getStarMapTaskLink(req).fetchData(
                StarMapTaskLinkSuccessCallback(this@StarPushViewModel),
                StarMapTaskLinkErrorCallback(this@StarPushViewModel)
            )
        }
    }

    fun getStarMapTaskBrandList() {
        // No request argument; only success is handled.
        launchOnUI {
            repository.getStarMapTaskBrandList().fetchData(StarMapTaskBrandListSuccessCallback(this@StarPushViewModel))
        }
    }

    fun getStarMapTaskListHotNovel(req: StarMapTaskReq) {
        // Hot novel, hot share and new-line lists all reuse repository.getStarMapTaskList; only
        // the callback class differs.
        launchOnUI {
            repository.getStarMapTaskList(req).fetchData(StarMapTaskListHotNovelSuccessCallback(this@StarPushViewModel))
        }
    }

    fun getStarMapTaskListHotShare(req: StarMapTaskReq) {
        launchOnUI {
            repository.getStarMapTaskList(req).fetchData(StarPushViewModelGetStarMapTaskListHotShare1_1(this@StarPushViewModel))
        }
    }

    fun getStarMapTaskListNewLine(req: StarMapTaskReq) {
        launchOnUI {
            repository.getStarMapTaskList(req).fetchData(StarPushViewModelGetStarMapTaskListNewLine1_1(this@StarPushViewModel))
        }
    }

    fun getMaterialConfigList() {
        // The trailing comma after the one callback is allowed by Kotlin and changes nothing.
        launchOnUI {
            repository.getMaterialConfigList().fetchData(
                MaterialConfigListSuccessCallback(this@StarPushViewModel),
            )
        }
    }


    fun getUserMaterialInfo() {
        // No loader; only success is handled.
        launchOnUI {
            repository.getUserMaterialInfo().fetchData(
                UserMaterialInfoSuccessCallback(this@StarPushViewModel),
            )
        }
    }
    fun materialBuy(req: GoodsBuyReq) {
        // Loader shown first; failures go to MaterialBuyErrorCallback.
        showLoading()
        launchOnUI {
            repository.materialBuy(req)
                .fetchData(
                    MaterialBuySuccessCallback(this@StarPushViewModel),
                    MaterialBuyErrorCallback(this@StarPushViewModel)
                )
        }
    }


    fun getMaterialByAd() {
        // No loader and no failure handler, unlike getMaterialByNewUser below.
        launchOnUI {
            repository.getMaterialByAd().fetchData(
                MaterialByAdSuccessCallback(this@StarPushViewModel),
            )
        }
    }

    /**
     * Like materialBuy, this shows loading first and reports failures through
     * MaterialByNewUserErrorCallback.
     */
    fun getMaterialByNewUser() {
        showLoading()
        launchOnUI {
            repository.getMaterialByNewUser().fetchData(
                MaterialByNewUserSuccessCallback(this@StarPushViewModel),
                MaterialByNewUserErrorCallback(this@StarPushViewModel),
            )
        }
    }

    /**
     * Shows loading first; failures reach MaterialErrorCallback with the full BaseResp.
     */
    fun getMaterial(req: StarAiMaterialReq) {
        showLoading()
        launchOnUI {
            repository.getMaterial(req).fetchData(
                MaterialSuccessCallback(this@StarPushViewModel),
                MaterialErrorCallback(this@StarPushViewModel),
            )
        }
    }

    fun getReceiveMaterialList(req: StarAiMaterialReq) {
        // No loader; only success is handled.
        launchOnUI {
            repository.getReceiveMaterialList(req).fetchData(
                ReceiveMaterialListSuccessCallback(this@StarPushViewModel),
            )
        }
    }

    fun getMaterialShopList(req: StarMaterialStoreReq) {
        // Same single-callback pattern, using a StarMaterialStoreReq.
        launchOnUI {
            repository.getMaterialShopList(req).fetchData(
                MaterialShopListSuccessCallback(this@StarPushViewModel),
            )
        }
    }

    fun getBindBankCardList(req: VipCoinBankListReq) {
        // No loader; only a success reaches BindBankCardListSuccessCallback.
        launchOnUI {
            repository.getBindBankCardList(req).fetchData(
                BindBankCardListSuccessCallback(this@StarPushViewModel),
            )
        }
    }

    fun getStarPushSearchTaskList(req: StarPushTaskPlayletListReq) {
        // Calls getStarPushSearchTaskList with the same request type the Douyin task-list methods
        // use.
        launchOnUI {
            repository.getStarPushSearchTaskList(req).fetchData(
                StarPushViewModelGetStarPushSearchTaskList1_1(this@StarPushViewModel)
            )
        }
    }


    fun createQrCode(code : String) {
        // The only method that never touches the repository.
        launchOnUI {
            // syncEncodeQRCode takes content, side length in pixels, foreground color and an
            // optional logo. Here that is a 400 by 400 black code with no logo, encoded
            // synchronously inside launchOnUI before it is published with setValue.
            qrCodeBmp.value = QRCodeEncoder.syncEncodeQRCode(code,400,Color.BLACK,null)
        }
    }
}
