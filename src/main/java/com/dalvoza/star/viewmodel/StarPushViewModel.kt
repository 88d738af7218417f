package com.dalvoza.star.viewmodel

import androidx.lifecycle.MutableLiveData

import com.calrolix.lib_core.base.mvvm.BaseViewModel
import com.calrolix.lib_core.storage.UserInfo
import com.dalvoza.star.model.BannerModel
import com.dalvoza.star.model.BindBankCardInfoModel
import com.dalvoza.star.model.MaterialConfigListModel
import com.dalvoza.star.model.PlayletListBean
import com.dalvoza.star.model.PlayletSearchListBean
import com.dalvoza.star.model.SharePosterModel
import com.dalvoza.star.model.StarMapAccountListModel
import com.dalvoza.star.model.StarMapTaskListModel
import com.dalvoza.star.model.StarMovieTicketListModel
import com.dalvoza.star.model.StarPushBindDouyinModel
import com.dalvoza.star.model.StarPushCourseModel
import com.dalvoza.star.model.StarPushDouyinListModel
import com.dalvoza.star.model.StarPushDyOrderDetailModel
import com.dalvoza.star.model.StarPushIncomeDataModel
import com.dalvoza.star.model.StarPushInviteInfoModel
import com.dalvoza.star.model.StarPushOrderInfoModel
import com.dalvoza.star.model.StarPushPerkModel
import com.dalvoza.star.model.StarPushTheatreModel
import com.dalvoza.star.model.StarReceiveMaterialModel
import com.dalvoza.star.model.StarWithdrawLogItemModel
import com.dalvoza.star.model.UpdateAlipayInfoModel
import com.dalvoza.star.model.UserMaterialInfoModel
import com.dalvoza.star.model.WithdrawResultModel

/**
 * One holder per request result. Each MutableLiveData starts with no value, so an observer gets no
 * callback until a result is posted, and getValue returns null until then.
 */
class StarPushViewModel : BaseViewModel() {

    //延迟加载repository对象
    private val repository: StarPushRepository by lazy { StarPushRepository() }

    /**
     * Every holder is declared var. If one is replaced by a new MutableLiveData, observers already
     * attached to the old instance keep watching an object that no longer receives values, so
     * observe after any reassignment.
     */
    var getUserInfoResult = MutableLiveData<UserInfo>()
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
     * This uses the same StarPushIncomeDataModel type as the income and real-time income holders,
     * so one rendering path can serve all of them. The separate instance keeps each result from
     * overwriting the others.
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
     * An empty list posted here is a real result and differs from the initial state, where no
     * value has been set and getValue returns null.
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
     * This has the same element type as getReceiveMaterialListResult but is its own holder, so
     * posting one list never triggers observers of the other.
     */
    var getMaterialShopListResult = MutableLiveData<List<StarReceiveMaterialModel>>()

    /**
     * LiveData keeps only the latest value. A second post before the observer is active replaces
     * the first, and an observer that attaches again, such as after a view is recreated, receives
     * the stored result a second time, so one-shot results like this update must tolerate being
     * handled twice.
     */
    var updateAlipayInfoResult = MutableLiveData<UpdateAlipayInfoModel>()

    //获取短信验证码
    var getCodeResult = MutableLiveData<String>()

}
