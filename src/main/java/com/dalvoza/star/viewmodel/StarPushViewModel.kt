/*
 * Keeps one MutableLiveData result holder per remote call of the star push screens and one public
 * method that starts each call. Most methods follow the same path: some first call showLoading,
 * then launchOnUI runs a block that calls the lazily created repository and passes the response to
 * fetchData or fetchCdnData. Callbacks are built around this instance, so results reach screens
 * through the public holders rather than through return values. Several methods share one
 * repository call and differ only in the callback they pass, which is what decides the holder that
 * receives the result. Screens must observe a holder before or after calling its method; LiveData
 * hands a late observer the latest value.
 */
package com.dalvoza.star.viewmodel

import androidx.lifecycle.MutableLiveData

import com.calrolix.lib_core.base.mvvm.BaseViewModel
import com.calrolix.lib_core.storage.UserInfo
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

/**
 * 星推模块ViewModel，处理与星推功能相关的业务逻辑
 *
 * One holder per request result. Each MutableLiveData starts with no value, so an observer gets no
 * callback until a result is posted, and getValue returns null until then.
 */
class StarPushViewModel : BaseViewModel() {

    //延迟加载repository对象
    private val repository: StarPushRepository by lazy { StarPushRepository() }

    /**
     * Every holder is a public var, so code outside can replace the whole instance; an observer
     * attached to the old instance would then stop getting results. Setting the value instead of
     * reassigning the field keeps existing observers attached.
     */
    var getUserInfoResult = MutableLiveData<UserInfo>()
    /**
     * Fed by getCdnUrl, which goes through fetchCdnData instead of fetchData, and its error
     * callback is an object with no reference to this view model.
     */
    var getCdnUrlResult = MutableLiveData<String>()
    // 广告
    var getStarPushBannerResult = MutableLiveData<List<BannerModel>>()
    // 获取热门短剧列表
    var getStarPushHotPlayletResult = MutableLiveData<PlayletListBean>()
    // 获取所有短剧列表
    var getStarPushAllPlayletResult = MutableLiveData<PlayletListBean>()
    // 领取指令
    var getStarPushCommandResult = MutableLiveData<String>()
    // 星耀特权
    var getStarPushPerkResult = MutableLiveData<StarPushPerkModel>()
    // 收益数据
    var getStarPushIncomeDataResult = MutableLiveData<StarPushIncomeDataModel>()
    // 收益数据2
    var getStarPushIncomeData2Result = MutableLiveData<StarPushIncomeDataModel>()
    // 收益数据 - 订单收益合计
    var getStarPushIncomeOrderTotalResult = MutableLiveData<StarPushIncomeDataModel>()
    // 我的匹配订单
    var getStarPushOrderDataResult = MutableLiveData<StarPushOrderInfoModel>()
    // 数据订单 - 订单列表
    var getStarPushDataOrderListResult = MutableLiveData<StarPushOrderInfoModel>()
    // 实时收益
    var getStarPushRealizedDataResult = MutableLiveData<StarPushIncomeDataModel>()
    // 实时收益 - 订单列表
    var getStarPushRealizedOrderResult = MutableLiveData<StarPushOrderInfoModel>()
    /**
     * Shares StarPushIncomeDataModel with four other holders in this class, so observers tell
     * these results apart by the holder they watch, not by the type of the value.
     */
    var getStarPushNovelDataResult = MutableLiveData<StarPushIncomeDataModel>()
    // 微信客服号
    var getWxZGHUrlResult = MutableLiveData<String>()
    // 余额提现
    var balanceWithdrawResult = MutableLiveData<WithdrawResultModel>()
    // 邀请记录
    var getStarPushInviteLogResult = MutableLiveData<StarPushInviteInfoModel>()
    // 抖音链接
    var getStarPushDouyinLinkResult = MutableLiveData<String>()
    // 优酷链接
    var getStarPushYkDouyinLinkResult = MutableLiveData<String>()
    // 小程序链接
    var getStarPushAppletLinkResult = MutableLiveData<String>()
    // 小程序剧场列表
    var getStarPushMiniProgramListResult = MutableLiveData<List<StarPushTheatreModel>>()
    // 获取热门短剧任务列表
    var getStarPushTaskHotPlayletResult = MutableLiveData<StarMapTaskListModel>()
    // 获取最新短剧任务列表
    var getStarPushTaskNewPlayletResult = MutableLiveData<StarMapTaskListModel>()
    // 获取所有短剧任务列表
    var getStarPushTaskPlayletListResult = MutableLiveData<StarMapTaskListModel>()
    // 获取热度小说任务列表
    var getStarPushTaskHotNovelListResult = MutableLiveData<StarMapTaskListModel>()
    // 获取全部小说任务列表
    var getStarPushTaskAllNovelListResult = MutableLiveData<StarMapTaskListModel>()
    // 获取最火分享任务列表
    var getStarPushTaskHotShareListResult = MutableLiveData<StarMapTaskListModel>()
    // 获取最新上线任务列表
    var getStarPushTaskNewOnlineListResult = MutableLiveData<StarMapTaskListModel>()
    // 短剧搜索
    var getPlayletSearchResult = MutableLiveData<PlayletSearchListBean>()
    // 星推组-抖音号列表
    var getBindDouyinResult = MutableLiveData<List<StarPushBindDouyinModel>>()
    // 订单管理-订单列表
    var getStarPushDyOrderResult = MutableLiveData<StarPushOrderInfoModel>()
    // 订单管理-订单详情列表
    var getStarPushDyOrderDetailResult = MutableLiveData<List<StarPushDyOrderDetailModel>>()
    // 获取服务商号
    var getServiceChargeResult = MutableLiveData<String>()

    // 个人中心-获取小程序码
    var getAppQrcodeResult = MutableLiveData<String>()

    // 分享海报
    var getSharePosterResult = MutableLiveData<SharePosterModel>()

    // 提现记录
    var getStarWithdrawLogResult = MutableLiveData<List<StarWithdrawLogItemModel>>()

    // 结算记录
    var getStarSettleLogResult = MutableLiveData<List<StarWithdrawLogItemModel>>()

    // 小程序登陆二维码
    var getAppletQrcodeResult = MutableLiveData<String>()

    // 课程列表
    var getStarCourseListResult = MutableLiveData<List<StarPushCourseModel>>()

    // 获取课程二维码
    var getStarQrcodeResult = MutableLiveData<String>()

    // 获取电影票任务列表
    var getStarMovieTicketResult = MutableLiveData<StarMovieTicketListModel>()


    // 获取电影票跳转链接
    var getStarMovieTicketLinkResult = MutableLiveData<String>()

    // 星推-映客-获取抖音号列表
    var getStarDouyinListResult = MutableLiveData<StarPushDouyinListModel>()

    // 星推-映客-新增抖音-新增
    var getStarDouyinAddResult = MutableLiveData<String>()

    // 星推-映客-新增抖音-删除
    var getStarDouyinDeleteResult = MutableLiveData<String>()

    /**
     * These share one model type but use separate holders, so the result for one task list never
     * overwrites another's.
     */
    // 星推-任务模块-明细管理-赚钱通-获取任务列表
    var getStarMapTaskListResult = MutableLiveData<StarMapTaskListModel>()

    // 星推-任务模块-星推广场
    var getStarMapHomeTaskListResult = MutableLiveData<StarMapTaskListModel>()

    // 星推-任务模块-星推广场-加载更多
    var getStarMapHomeTaskListMoreResult = MutableLiveData<StarMapTaskListModel>()

    // 星推-任务模块-发圈宝-热门剧场
    var getStarMapTaskListHotPlayletResult = MutableLiveData<StarMapTaskListModel>()

    // 星推-任务模块-发圈宝-热门小说
    var getStarMapTaskListHotNovelResult = MutableLiveData<StarMapTaskListModel>()

    // 星推-任务模块-发圈宝-热门微商
    var getStarMapTaskListHotShareResult = MutableLiveData<StarMapTaskListModel>()

    // 星推-任务模块-发圈宝-新上线
    var getStarMapTaskListNewLineResult = MutableLiveData<StarMapTaskListModel>()

    // 星推-任务模块-筛选数据
    var getStarMapTaskBrandListResult = MutableLiveData<List<String>>()

    // 星推-任务模块-获取链接
    var getStarMapTaskLinkResult = MutableLiveData<String>()

    // 星推-任务模块-账户管理-账号列表
    var getStarMapAccountListResult = MutableLiveData<StarMapAccountListModel>()

    // 星推-任务模块-账户管理-添加账号
    var getStarMapAccountAddResult = MutableLiveData<String>()

    // 星推-任务模块-模糊搜索任务
    var getStarPushSearchTaskResult = MutableLiveData<StarMapTaskListModel>()

    /**
     * LiveData keeps a reference to the posted list and does not copy it, so observers see the
     * very list object that was set.
     */
    var materialConfigListResult = MutableLiveData<List<MaterialConfigListModel>>()

    //用户原材料详细
    var userMaterialInfoResult = MutableLiveData<UserMaterialInfoModel>()

    //原材料购买
    var materialBuyResult = MutableLiveData<String>()

    //看广告领取原创素材
    var getMaterialByAdResult = MutableLiveData<String>()

    //新用户领取
    var getMaterialByNewUserResult = MutableLiveData<String>()

    //领取原创素材结果
    var getMaterialResult = MutableLiveData<StarReceiveMaterialModel>()

    // 领取记录显示列表
    var getReceiveMaterialListResult = MutableLiveData<List<StarReceiveMaterialModel>>()

    // 银行卡列表
    var getBindBankCardListResult = MutableLiveData<List<BindBankCardInfoModel>>()

    /**
     * Holds a MutableList, so observers can change it in place; such changes notify nobody,
     * because LiveData only notifies on setValue or postValue.
     */
    var getMaterialShopListResult = MutableLiveData<MutableList<StarReceiveMaterialModel>>()

    //修改支付宝信息
    var updateAlipayInfoResult = MutableLiveData<UpdateAlipayInfoModel>()

    //获取短信验证码
    var getCodeResult = MutableLiveData<String>()


    /**
     * No showLoading and no error callback here; a call only ever leads to the banner callback
     * that fetchData is given.
     */
    fun getStarPushBanner(req: StarPushBannerReq) {
        launchOnUI {
            repository.getStarPushBanner(req).fetchData(StarPushBannerHandler(this@StarPushViewModel))
        }
    }

    /**
     * Uses the same repository call, getStarPushPlaylet, as getStarPushAllPlaylet. The two differ
     * only in the callback class, so calling both with the same request sends the request twice
     * and, depending on which callback is passed, fills either the hot holder or the all holder.
     */
    fun getStarHotPushPlaylet(req: StarPushPlayletListReq) {
        launchOnUI {
            repository.getStarPushPlaylet(req).fetchData(StarHotPushPlayletCallback(this@StarPushViewModel))
        }
    }


    /**
     * 星推全量剧场
     */
    fun getStarPushAllPlaylet(req: StarPushPlayletListReq){
        // The repository is first touched inside this block, so the lazy repository is created on
        // the first request of any kind rather than when the view model is built.
        launchOnUI {
            repository.getStarPushPlaylet(req).fetchData(StarPushAllPlayletHandler(this@StarPushViewModel))
        }
    }

    /**
     * 星推查询命令
     */
    fun getStarPushCommand(req: StarPushCommandReq){
        // The command comes back as a String, stored in getStarPushCommandResult.
        launchOnUI {
            repository.getStarPushCommand(req).fetchData(StarPushCommandHandler(this@StarPushViewModel))
        }
    }

    /**
     * 获取星推抖音短链接
     */
    fun getStarPushDouyinLink(req: StarPushDouyinLinkReq){
        // showLoading runs synchronously on the caller's thread before the launch, and this class
        // never calls a hide itself, so hiding is left to what fetchData does with the two
        // handlers.
        showLoading()
        launchOnUI {
            // fetchData gets two handlers here, a success one and an error one, both holding this
            // view model.
            repository.getStarPushDouyinLink(req)
                .fetchData(
                    StarPushDouyinLinkHandler(this@StarPushViewModel),
                    StarPushDouyinLinkErrorHandler(this@StarPushViewModel)
                )
        }
    }

    /**
     * 获取星推Yk抖音短链接
     */
    fun getStarPushYkDouyinLink(req: StarPushDouyinLinkReq){
        // Takes the same StarPushDouyinLinkReq as getStarPushDouyinLink but calls a separate
        // repository method, getStarPushYkDouyinLink, and feeds getStarPushYkDouyinLinkResult.
        showLoading()
        launchOnUI {
            repository.getStarPushYkDouyinLink(req)
                .fetchData(
                    StarPushYkDouyinLinkSuccess(this@StarPushViewModel),
                    StarPushYkDouyinLinkFailure(this@StarPushViewModel)
                )
        }
    }

    /**
     * 获取星推抖音小程序链接
     */
    fun getStarPushAppletLink(req: StarPushDouyinLinkReq) {
        // A third use of StarPushDouyinLinkReq; getStarPushPerk and getStarMapTaskLink take it as
        // well, each with its own repository call.
        showLoading()
        launchOnUI {
            repository.getStarPushAppletLink(req)
                .fetchData(
                    StarPushAppletLinkHandler(this@StarPushViewModel),
                    StarPushAppletLinkErrorHandler(this@StarPushViewModel)
                )
        }
    }

    /**
     * 获取星推抖音小程序剧单列表
     */
    fun getStarPushDouyinMiniProgramList(req: StarPushTheatreListReq) {
        launchOnUI {
            // One handler only; the list type is List<StarPushTheatreModel>.
            repository.getStarPushDouyinMiniProgramList(req).fetchData(
                StarPushDouyinMiniProgramListHandler(this@StarPushViewModel)
            )
        }
    }

    /**
     * 星推获取抖音推广任务热门剧场
     */
    fun getStarPushDouyinTaskHotPlaylet(req: StarPushTaskPlayletListReq) {
        launchOnUI {
            // getStarPushDouyinTaskPlayletList is the repository call behind seven methods here:
            // hot, new, full list, hot novel, all novel, hot share and new online. The request
            // decides what the server returns; the method only picks the callback and so the
            // holder.
            repository.getStarPushDouyinTaskPlayletList(req).fetchData(
                StarPushDouyinTaskHotPlayletHandler(this@StarPushViewModel)
            )
        }
    }

    /**
     * 星推获取抖音推广任务新剧场
     */
    fun getStarPushDouyinTaskNewPlaylet(req: StarPushTaskPlayletListReq) {
        launchOnUI {
            // Same call as the one above; only StarPushDouyinTaskNewPlayletCallback differs,
            // routing the result to getStarPushTaskNewPlayletResult.
            repository.getStarPushDouyinTaskPlayletList(req).fetchData(
                StarPushDouyinTaskNewPlayletCallback(this@StarPushViewModel)
            )
        }
    }

    /**
     * 星推获取抖音推广任务剧列表
     */
    fun getStarPushDouyinTaskPlayletList(req: StarPushTaskPlayletListReq) {
        launchOnUI {
            // Plain list variant of the shared task playlet call.
            repository.getStarPushDouyinTaskPlayletList(req).fetchData(
                StarPushDouyinTaskPlayletListCallback(this@StarPushViewModel)
            )
        }
    }


    /** 我的推广 - 抖音任务 - 热播剧列表 */
    fun getStarPushDouyinTaskHotNovelList(req: StarPushTaskPlayletListReq) {
        launchOnUI {
            // Despite the novel wording this sends the playlet task list request; whether novels
            // come back depends on the fields of req, not on this method.
            repository.getStarPushDouyinTaskPlayletList(req)
                .fetchData(
                    StarPushDouyinTaskHotNovelListHandler(
                        this@StarPushViewModel
                    )
                )
        }
    }

    /** 我的推广 - 抖音任务 - 全部短剧列表 */
    fun getStarPushDouyinTaskAllNovelList(req: StarPushTaskPlayletListReq) {
        launchOnUI {
            // Same shared call; its callback targets getStarPushTaskAllNovelListResult.
            repository.getStarPushDouyinTaskPlayletList(req)
                .fetchData(
                    StarPushDouyinTaskAllNovelListHandler(
                        this@StarPushViewModel
                    )
                )
        }
    }

    /** 我的推广 - 抖音任务 - 热门分享列表 */
    fun getStarPushDouyinTaskHotShareList(req: StarPushTaskPlayletListReq) {
        launchOnUI {
            // Same shared call; its callback targets getStarPushTaskHotShareListResult.
            repository.getStarPushDouyinTaskPlayletList(req)
                .fetchData(
                    StarPushDouyinTaskHotShareListCallback(
                        this@StarPushViewModel
                    )
                )
        }
    }

    /** 我的推广 - 抖音任务 - 新上线列表 */
    fun getStarPushDouyinTaskNewOnlineList(req: StarPushTaskPlayletListReq) {
        launchOnUI {
            // Last of the seven methods sharing getStarPushDouyinTaskPlayletList; its callback
            // targets getStarPushTaskNewOnlineListResult.
            repository.getStarPushDouyinTaskPlayletList(req)
                .fetchData(
                    StarPushDouyinTaskNewOnlineListCallback(
                        this@StarPushViewModel
                    )
                )
        }
    }

    /** 我的推广 - 已绑定抖音号列表 */
    fun getStarPushBindDouyinList() {
        // Takes no request, so every call asks for the same bound list; the result type is
        // List<StarPushBindDouyinModel>.
        launchOnUI {
            repository.getStarPushBindDouyinList()
                .fetchData(
                    StarPushBindDouyinListHandler(
                        this@StarPushViewModel
                    )
                )
        }
    }

    /** 我的推广 - 抖音链接权益 */
    fun getStarPushPerk(req: StarPushDouyinLinkReq) {
        // Takes a link request although the result is a StarPushPerkModel; no loading and one
        // callback.
        launchOnUI {
            repository.getStarPushPerk(req)
                .fetchData(
                    StarPushPerkCallback(
                        this@StarPushViewModel
                    )
                )
        }
    }

    /** 我的推广 - 收益数据 */
    fun getStarPushIncomeData() {
        // IncomeData and IncomeData2 are separate repository calls with separate holders of the
        // same model type.
        launchOnUI {
            repository.getStarPushIncomeData()
                .fetchData(
                    StarPushIncomeDataCallback(
                        this@StarPushViewModel
                    )
                )
        }
    }

    /** 我的推广 - 收益数据2 */
    fun getStarPushIncomeData2() {
        launchOnUI {
            repository.getStarPushIncomeData2()
                .fetchData(
                    StarPushIncomeData2Callback(
                        this@StarPushViewModel
                    )
                )
        }
    }

    /** 我的推广 - 订单汇总数据 */
    fun getStarPushOrderTotalData(req: StarPushOrderTotalReq, isShowLoading: Boolean? = true) {
        // isShowLoading is a nullable Boolean compared with == true, so only true, the default,
        // shows loading; passing false or null skips it. For example
        // getStarPushOrderTotalData(req, null) sends the request with no indicator.
        if (isShowLoading == true) {
            showLoading()
        }
        launchOnUI {
            // A second handler is passed to fetchData, and both handlers hold this view model.
            repository.getStarPushOrderTotalData(req)
                .fetchData(
                    StarPushOrderTotalDataSuccess(
                        this@StarPushViewModel
                    ), StarPushOrderTotalDataFailure(
                        this@StarPushViewModel
                    )
                )
        }
    }

    /** 我的推广 - 订单列表 */
    fun getStarPushOrderData(req: StarPushOrderReq) {
        // StarPushOrderReq also drives getStarPushDataOrderList and getStarPushRealizedOrder, but
        // each calls a different repository method.
        launchOnUI {
            repository.getStarPushOrderData(req)
                .fetchData(
                    StarPushOrderDataCallback(
                        this@StarPushViewModel
                    )
                )
        }
    }

    // API请求方法
    fun getStarPushDataOrderList(req: StarPushOrderReq) {
        // Calls getStarPushOrderList, not getStarPushOrderData, and feeds
        // getStarPushDataOrderListResult.
        launchOnUI {
            repository.getStarPushOrderList(req).fetchData(
                StarPushDataOrderListHandler(this@StarPushViewModel)
            )
        }
    }

    /**
     * The result shares StarPushOrderInfoModel with three other order holders.
     */
    fun getStarPushDyOrder(req: StarPushDyOrderReq) {
        launchOnUI {
            repository.getStarPushDyOrder(req).fetchData(
                StarPushDyOrderCallback(this@StarPushViewModel)
            )
        }
    }

    /**
     * Detail results arrive as List<StarPushDyOrderDetailModel>, separate from the order list
     * above.
     */
    fun getStarPushDyOrderDetail(req: StarPushDyOrderDetailReq) {
        launchOnUI {
            repository.getStarPushDyOrderDetail(req).fetchData(
                StarPushDyOrderDetailCallback(this@StarPushViewModel)
            )
        }
    }

    fun getStarPushNovelData(req: StarPushOrderTotalReq, isShowLoading: Boolean? = true) {
        // Same nullable flag rule as getStarPushOrderTotalData: false or null means no loading.
        if(isShowLoading == true)showLoading()
        launchOnUI {
            repository.getStarPushNovelData(req).fetchData(
                StarPushNovelDataSuccess(this@StarPushViewModel),
                StarPushNovelDataFailure(this@StarPushViewModel)
            )
        }
    }

    fun getStarPushRealizedData(req: StarPushOrderTotalReq, isShowLoading: Boolean? = true) {
        // Uses the same request type and loading rule as getStarPushNovelData, with its own
        // repository call and pair of handlers.
        if(isShowLoading == true)showLoading()
        launchOnUI {
            repository.getStarPushRealizedData(req).fetchData(
                StarPushRealizedDataSuccess(this@StarPushViewModel),
                StarPushRealizedDataFailure(this@StarPushViewModel)
            )
        }
    }

    /**
     * No loading; one callback, feeding the realized order holder.
     */
    fun getStarPushRealizedOrder(req: StarPushOrderReq) {
        launchOnUI {
            repository.getStarPushRealizedOrder(req).fetchData(
                StarPushRealizedOrderCallback(this@StarPushViewModel)
            )
        }
    }

    fun getStarPushInviteLog(req: StarPushInviteLogReq) {
        // Unlike the order total methods, loading here is unconditional; there is no flag to skip
        // it.
        showLoading()
        launchOnUI {
            repository.getStarPushInviteLog(req).fetchData(
                StarPushInviteLogSuccess(this@StarPushViewModel),
                StarPushInviteLogFailure(this@StarPushViewModel)
            )
        }
    }

    fun getUserInfo() {
        // The user info callback receives this instance; the result type is UserInfo from lib_core
        // storage.
        launchOnUI {
            repository.getUserInfo().fetchData(
                StarPushUserInfoCallback(this@StarPushViewModel)
            )
        }
    }

    fun getCdnUrl() {
        launchOnUI {
            // CdnUrlErrorCallback is passed as a bare name, so in Kotlin it is an object
            // declaration: one shared instance, given no reference to this view model, so it
            // cannot write any holder of this instance.
            repository.getCdnUrl().fetchCdnData(
                CdnUrlSuccessCallback(this@StarPushViewModel),
                CdnUrlErrorCallback
            )
        }
    }

    // Request-and-respond methods that run repository calls on the UI scope and
    // pass the responses to the callbacks.
    fun getWxZGHUrl(req: GetWxZGHUrlReq) {
        launchOnUI {
            // Also uses fetchCdnData, but here the error callback is constructed with this view
            // model, unlike getCdnUrl.
            repository.getWxZGHUrl(req)
                .fetchCdnData(GetWxZGHUrlSuccessCallback(this@StarPushViewModel),
                    GetWxZGHUrlErrorCallback(this@StarPushViewModel))
        }
    }

    fun balanceWithdraw(req: BalanceWithdrawReq) {
        launchOnUI {
            // No loading and no error callback, so the withdraw holder only changes through the
            // success path.
            repository.balanceWithdraw(req)
                .fetchData(BalanceWithdrawResultCallback(this@StarPushViewModel))
        }
    }

    fun playletSearch(req: StarPushPlayletSearchReq) {
        launchOnUI {
            // One callback; the result model is PlayletSearchListBean.
            repository.playletSearch(req)
                .fetchData(PlayletSearchSuccessCallback(this@StarPushViewModel))
        }
    }

    fun getServiceCharge() {
        launchOnUI {
            // Takes no request; the service number comes back as a String.
            repository.getServiceCharge()
                .fetchData(ServiceChargeCallback(this@StarPushViewModel))
        }
    }

    fun getAppQrcode() {
        launchOnUI {
            // No request argument; the result is a String in getAppQrcodeResult.
            repository.getAppQrcode()
                .fetchData(AppQrcodeCallback(this@StarPushViewModel))
        }
    }

    fun getSharePoster() {
        launchOnUI {
            // No request argument; one callback, SharePosterCallback.
            repository.getSharePoster()
                .fetchData(SharePosterCallback(this@StarPushViewModel))
        }
    }

    fun settleLog() {
        launchOnUI {
            // Takes no request, while withdrawLog takes a StarWithdrawLogReq; both holders carry
            // List<StarWithdrawLogItemModel> but stay separate.
            repository.settleLog()
                .fetchData(SettleLogSuccessCallback(this@StarPushViewModel))
        }
    }

    fun withdrawLog(req: StarWithdrawLogReq) {
        launchOnUI {
            // One callback; no loading.
            repository.withdrawLog(req)
                .fetchData(WithdrawLogSuccessCallback(this@StarPushViewModel))
        }
    }

    fun getAppletQrcode(req: AppletQrcodeReq) {
        // showLoading is called before launchOnUI, not inside it, and a failure callback is passed
        // to fetchData so that loading is hidden on both paths.
        showLoading()
        launchOnUI {
            repository.getAppletQrcode(req)
                .fetchData(AppletQrcodeSuccessCallback(this@StarPushViewModel), AppletQrcodeErrorCallback(this@StarPushViewModel))
        }
    }

    fun getStarCourseList() {
        launchOnUI {
            // Takes no request; the course list arrives as List<StarPushCourseModel>.
            repository.getStarCourseList()
                .fetchData(StarCourseListCallback(this@StarPushViewModel))
        }
    }

    fun getStarQrcode(req: StarQrcodeReq) {
        // Same pattern as getAppletQrcode: loading is shown before the launch, and failures go to
        // StarPushQrcodeFailure.
        showLoading()
        launchOnUI {
            repository.getStarQrcode(req)
                .fetchData(StarPushQrcodeSuccess(this@StarPushViewModel), StarPushQrcodeFailure(this@StarPushViewModel))
        }
    }

    /**
     * 获取电影票
     */
    fun getStarMovieTicket(req: StarMovieTicketReq) {
        // Loading is hidden in both the success and failure callbacks, so a failed request does
        // not leave the indicator up.
        showLoading()
        launchOnUI {
            repository
                .getStarMovieTicket(req)
                .fetchData(
                    StarMovieTicketHandler(this@StarPushViewModel),
                    StarMovieTicketErrorHandler(this@StarPushViewModel)
                )
        }
    }

    /**
     * 获取电影链接
     */
    fun getStarMovieLink(req: StarMovieTicketLinkReq) {
        // On error the message is toasted and getStarMovieTicketLinkResult keeps its previous
        // value.
        launchOnUI {
            // StarMovieLinkErrorHandler is a bare name, hence a single object holding no reference
            // to this view model.
            repository
                .getStarMovieLink(req)
                .fetchData(
                    StarMovieLinkHandler(this@StarPushViewModel),
                    StarMovieLinkErrorHandler
                )
        }
    }

    /**
     * 获取抖音列表
     */
    fun getStarDouyinList(req: PageListReq) {
        // Errors here leave getStarDouyinListResult unchanged and are only toasted.
        launchOnUI {
            // StarDouyinListErrorCallback is likewise an object, not bound to this instance.
            repository
                .getStarDouyinList(req)
                .fetchData(
                    StarDouyinListSuccessCallback(this@StarPushViewModel),
                    StarDouyinListErrorCallback
                )
        }
    }

    /**
     * 添加抖音
     */
    fun getStarDouyinAdd(req: StarDouyinAddAndDeleteReq) {
        // Add and delete share the request type StarDouyinAddAndDeleteReq and differ in repository
        // method and holder.
        showLoading()
        launchOnUI {
            repository
                .starDouyinAdd(req)
                .fetchData(
                    StarDouyinAddSuccessCallback(this@StarPushViewModel),
                    StarDouyinAddErrorCallback(this@StarPushViewModel)
                )
        }
    }

    /**
     * 删除抖音
     */
    fun getStarDouyinDelete(req: StarDouyinAddAndDeleteReq) {
        // Shows loading and passes a handler pair like the add path; results go to
        // getStarDouyinDeleteResult.
        showLoading()
        launchOnUI {
            repository
                .starDouyinDelete(req)
                .fetchData(
                    StarDouyinDeleteSuccessCallback(this@StarPushViewModel),
                    StarDouyinDeleteErrorCallback(this@StarPushViewModel)
                )
        }
    }


    fun getStarMapTaskList(req: StarMapTaskReq) {
        launchOnUI {
            // Only a success callback is passed, so a failure never updates getStarMapTaskListResult.
            repository
                .getStarMapTaskList(req)
                .fetchData(
                    StarMapTaskListHandler(this@StarPushViewModel)
                )
        }
    }


    fun getStarMapHomeTaskList() {
        // Takes no request, while the load-more variant takes a StarMapTaskReq; the separate
        // holders mean a load-more result never replaces the first page in
        // getStarMapHomeTaskListResult, and joining pages is left to observers.
        launchOnUI {
            repository
                .getStarMapHomeTaskList()
                .fetchData(
                    StarMapHomeTaskListHandler(this@StarPushViewModel)
                )
        }
    }

    fun getStarMapHomeTaskListMore(req: StarMapTaskReq) {
        // Calls getStarMapHomeTaskListMore, its own repository method, not the plain home list
        // call.
        launchOnUI {
            repository
                .getStarMapHomeTaskListMore(req)
                .fetchData(
                    StarMapHomeTaskListMoreHandler(this@StarPushViewModel)
                )
        }
    }

    // Uses the task list request; only the result target differs
    fun getStarMapTaskListHotPlaylet(req: StarMapTaskReq) {
        launchOnUI {
            // Writing to its own LiveData keeps these results from replacing what observers of
            // getStarMapTaskListResult see.
            repository
                .getStarMapTaskList(req)
                .fetchData(
                    StarMapTaskListHotPlayletHandler(this@StarPushViewModel)
                )
        }
    }

    // Uses the task list request; only the result target differs
    fun getStarMapTaskListHotNovel(req: StarMapTaskReq) {
        // getStarMapTaskList backs five methods here: the base list, hot playlet, hot novel, hot
        // share and new line; only the callback differs.
        launchOnUI {
            repository
                .getStarMapTaskList(req)
                .fetchData(
                    StarMapTaskListHotNovelHandler(this@StarPushViewModel)
                )
        }
    }

    /**
     * 星图任务列表（星图爆款分享）
     */
    fun getStarMapTaskListHotShare(req: StarMapTaskReq) {
        launchOnUI {
            // Same shared call; StarMapTaskListHotShareHandler routes to
            // getStarMapTaskListHotShareResult.
            repository.getStarMapTaskList(req)
                .fetchData(StarMapTaskListHotShareHandler(this@StarPushViewModel))
        }
    }

    /**
     * 星图任务列表（星图新关联）
     */
    fun getStarMapTaskListNewLine(req: StarMapTaskReq) {
        launchOnUI {
            // Same shared call, routed to getStarMapTaskListNewLineResult.
            repository.getStarMapTaskList(req)
                .fetchData(StarMapTaskListNewLineHandler(this@StarPushViewModel))
        }
    }

    /**
     * 星图品牌列表
     */
    fun getStarMapTaskBrandList() {
        launchOnUI {
            // Takes no request; brands come back as List<String>.
            repository.getStarMapTaskBrandList()
                .fetchData(StarMapTaskBrandListHandler(this@StarPushViewModel))
        }
    }

    /**
     * 星图任务链接获取
     */
    fun getStarMapTaskLink(req: StarPushDouyinLinkReq) {
        // Loading is shown before the request starts; both callbacks hide it, and a failure
        // toasts and leaves getStarMapTaskLinkResult unchanged.
        showLoading()
        launchOnUI {
            repository.getStarMapTaskLink(req).fetchData(
                StarMapTaskLinkHandler(this@StarPushViewModel),
                StarMapTaskLinkErrorHandler(this@StarPushViewModel)
            )
        }
    }

    /**
     * 星图收录账号列表
     */
    fun getStarMapAccountList(req: StarMapAccountListReq) {
        launchOnUI {
            // No loading; one callback.
            repository.getStarMapAccountList(req)
                .fetchData(StarMapAccountListCallback(this@StarPushViewModel))
        }
    }

    /**
     * 星图收录账号添加
     */
    fun toStarMapAccountAdd(req: StarMapAccountAddReq) {
        launchOnUI {
            // The response string is published as it comes, null included.
            repository.toStarMapAccountAdd(req)
                .fetchData(ToStarMapAccountAddSuccessCallback(this@StarPushViewModel))
        }
    }

    /**
     * 获取原料商店所有原料列表
     */
    fun getMaterialConfigList() {
        launchOnUI {
            // No request argument; the full list arrives as List<MaterialConfigListModel>.
            repository.getMaterialConfigList()
                .fetchData(MaterialConfigListCallback(this@StarPushViewModel))
        }
    }

    /**
     * 我的原料查询   获取我的原料信息
     */
    fun getUserMaterialInfo() {
        launchOnUI {
            // No request argument; one callback.
            repository.getUserMaterialInfo()
                .fetchData(StarPushUserMaterialInfoCallback(this@StarPushViewModel))
        }
    }

    // 购买物料
    fun materialBuy(req: GoodsBuyReq) {
        // The loading indicator shown here is hidden in both the success and failure callbacks.
        // A path that skipped hideLoading would leave it on screen.
        showLoading()
        launchOnUI {
            // Keeping the response in a local val before fetchData behaves the same as chaining
            // the calls; this style runs from here to the end of the class.
            val response = repository.materialBuy(req)
            response.fetchData(
                MaterialBuySuccessCallback(this@StarPushViewModel),
                MaterialBuyErrorCallback(this@StarPushViewModel)
            )
        }
    }

    // 看广告获取物料
    fun getMaterialByAd() {
        // There is no loading indicator and no failure handler of its own, so a failure only
        // gets the default toast; getMaterialByAdResult keeps its previous value.
        launchOnUI {
            // Takes no request, so repeated taps send repeated identical requests; nothing here
            // checks for one already in flight.
            val response = repository.getMaterialByAd()
            response.fetchData(
                MaterialByAdCallback(this@StarPushViewModel)
            )
        }
    }

    // 获取物料券-新人
    fun getMaterialByNewUser() {
        showLoading()
        launchOnUI {
            // Shows loading and passes a success and an error callback, the same shape as
            // materialBuy.
            val response = repository.getMaterialByNewUser()
            response.fetchData(
                MaterialByNewUserSuccessCallback(this@StarPushViewModel),
                MaterialByNewUserErrorCallback(this@StarPushViewModel)
            )
        }
    }

    // 获取物料
    fun getMaterial(req: StarAiMaterialReq) {
        showLoading()
        launchOnUI {
            // StarAiMaterialReq is also the request type of getReceiveMaterialList; the two differ
            // in repository call and holder.
            val response = repository.getMaterial(req)
            response.fetchData(
                MaterialSuccessCallback(this@StarPushViewModel),
                MaterialErrorCallback(this@StarPushViewModel)
            )
        }
    }

    // 获取已领取的物料列表
    fun getReceiveMaterialList(req: StarAiMaterialReq) {
        launchOnUI {
            // No loading and one callback; the list holder is getReceiveMaterialListResult.
            val response = repository.getReceiveMaterialList(req)
            response.fetchData(
                ReceiveMaterialListCallback(this@StarPushViewModel)
            )
        }
    }

    // 查询物料商店列表
    fun getMaterialShopList(req: StarMaterialStoreReq) {
        launchOnUI {
            // Feeds the only holder typed as MutableList.
            val response = repository.getMaterialShopList(req)
            response.fetchData(
                MaterialShopListCallback(this@StarPushViewModel)
            )
        }
    }

    // 获取绑定的银行卡列表
    fun getBindBankCardList(req: VipCoinBankListReq) {
        launchOnUI {
            // VipCoinBankListReq selects the cards; the result is List<BindBankCardInfoModel>.
            val response = repository.getBindBankCardList(req)
            response.fetchData(
                BindBankCardListCallback(this@StarPushViewModel)
            )
        }
    }

    // 搜索星推任务列表
    fun getStarPushSearchTaskList(req: StarPushTaskPlayletListReq) {
        launchOnUI {
            // Takes the same StarPushTaskPlayletListReq as the Douyin task lists but calls
            // getStarPushSearchTaskList, so search results land in getStarPushSearchTaskResult and
            // never in those list holders.
            val response = repository.getStarPushSearchTaskList(req)
            response.fetchData(
                StarPushSearchTaskListCallback(this@StarPushViewModel)
            )
        }
    }

    fun updateAlipayInfo(req: UpdateAlipayInfoReq) {
        launchOnUI {
            // No loading and only a success callback; the result model is UpdateAlipayInfoModel.
            val response = repository.updateAlipayInfo(req)
            response.fetchData(
                UpdateAlipayInfoSuccessCallback(this@StarPushViewModel)
            )
        }
    }

    //获取验证码
    fun getCode(req: GetCodeReq) {
        launchOnUI {
            // Each call launches a new request with no in-flight check, so two quick calls send
            // two requests, and whichever callback runs last decides what getCodeResult holds.
            val response = repository.getCode(req)
            response.fetchData(
                CodeCallback(this@StarPushViewModel)
            )
        }
    }
}
