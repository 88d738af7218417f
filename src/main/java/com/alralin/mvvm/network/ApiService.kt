/*
 * Declares the Retrofit service through which the app makes all the server calls shown here: login
 * and codes, profile, ad-reward points, withdrawals, short-video playback and unlocking, recharge
 * and card payment, the material shop, and the promotion income reports. Each suspend function
 * becomes one HTTP request when called from a coroutine. Query parameters go in as maps, and
 * request bodies as request objects serialized by Retrofit's converter. Every reply is parsed into
 * BaseResp of the declared type. Endpoints share no state, but some are used in sequence, such as
 * pre-binding a card before confirming it, or placing an order before polling its payment result.
 */
package com.alralin.mvvm.network

import com.calrolix.lib_core.storage.UserInfo
import com.alralin.mvvm.model.request.AddLookAdLogReq
import com.alralin.mvvm.model.request.AddSpeechVoiceVideoJiFenReq
import com.alralin.mvvm.model.request.AppletQrcodeReq
import com.alralin.mvvm.model.request.ApplyWithdrawReq
import com.alralin.mvvm.model.request.BalanceWithdrawReq
import com.alralin.mvvm.model.request.BankBfOneKeyBindReq
import com.alralin.mvvm.model.request.BankCardSignBfReq
import com.alralin.mvvm.model.request.DspLogInfoReq
import com.alralin.mvvm.model.request.GetVideoJiFenReq
import com.alralin.mvvm.model.request.GoodsBuyReq
import com.alralin.mvvm.model.request.H5BlindBoxBuyReq
import com.alralin.mvvm.model.request.HoneyBuyPlayletReq
import com.alralin.mvvm.model.request.IntegralForPlayletReq
import com.alralin.mvvm.model.request.IntegralForVipReq
import com.alralin.mvvm.model.request.OcrSaveInfoReq
import com.alralin.mvvm.model.request.OcrTokenModel
import com.alralin.mvvm.model.request.PayForUnlockOrVipReq
import com.alralin.mvvm.model.request.PlayletActionReq
import com.alralin.mvvm.model.request.PlayletRechargeReq
import com.alralin.mvvm.model.request.SaveAndGetPlayletLogReq
import com.alralin.mvvm.model.request.StarMapAccountAddReq
import com.alralin.mvvm.model.request.UpdateAlipayInfoReq
import com.alralin.mvvm.model.request.UpdateLocationInfoReq
import com.alralin.mvvm.model.request.UserBindBankCardReq
import com.alralin.mvvm.model.request.VipCoinPayByBankCardReq
import com.alralin.mvvm.model.response.AdConfigInfo
import com.alralin.mvvm.model.response.AppVersionInfoV2
import com.alralin.mvvm.model.response.BankBfOneKeyBindModel
import com.alralin.mvvm.model.response.BannerModel
import com.alralin.mvvm.model.response.BaseResp
import com.alralin.mvvm.model.response.BaseUrlModel
import com.alralin.mvvm.model.response.BindBankCardInfoModel
import com.alralin.mvvm.model.response.BuyPayResultModel
import com.alralin.mvvm.model.response.GetAddressInfoModel
import com.alralin.mvvm.model.response.GetPlayletLogModel
import com.alralin.mvvm.model.response.GetSelfAdDetailModel
import com.alralin.mvvm.model.response.GetVideoJiFen
import com.alralin.mvvm.model.response.GoodsModel
import com.alralin.mvvm.model.response.GoodsOrderInfoItemModel
import com.alralin.mvvm.model.response.HomeBannerModel
import com.alralin.mvvm.model.response.IntegralForVipConfigBean
import com.alralin.mvvm.model.response.IntegralForVipInfoModel
import com.alralin.mvvm.model.response.InviteWithdrawInfoModel
import com.alralin.mvvm.model.response.MaterialConfigListModel
import com.alralin.mvvm.model.response.MentorWxModel
import com.alralin.mvvm.model.response.MhxqUnlockConfigModel
import com.alralin.mvvm.model.response.OrderInfoModel
import com.alralin.mvvm.model.response.PlayletAdvertisingTypeModel
import com.alralin.mvvm.model.response.PlayletDetailByIdModel
import com.alralin.mvvm.model.response.PlayletInfoModel
import com.alralin.mvvm.model.response.PlayletListBean
import com.alralin.mvvm.model.response.PlayletRechargeModel
import com.alralin.mvvm.model.response.PlayletSearchListBean
import com.alralin.mvvm.model.response.PublicResult
import com.alralin.mvvm.model.response.RewardLogModel
import com.alralin.mvvm.model.response.SharePosterModel
import com.alralin.mvvm.model.response.SpeechVoiceCountBean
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
import com.alralin.mvvm.model.response.TheatreVipClassModel
import com.alralin.mvvm.model.response.TradeLogInfoModel
import com.alralin.mvvm.model.response.TradeLogItemModel
import com.alralin.mvvm.model.response.UnlockPlayletConfigBean
import com.alralin.mvvm.model.response.UnlockPlayletListModel
import com.alralin.mvvm.model.response.UpdateAlipayInfoModel
import com.alralin.mvvm.model.response.UpdateAvatarBean
import com.alralin.mvvm.model.response.UserBindStatusModel
import com.alralin.mvvm.model.response.UserCashValueInfoBean
import com.alralin.mvvm.model.response.UserInformationModel
import com.alralin.mvvm.model.response.UserMaterialInfoModel
import com.alralin.mvvm.model.response.VideoHistoryCollectBean
import com.alralin.mvvm.model.response.VideoInfoModel
import com.alralin.mvvm.model.response.WalletInfoBean
import com.alralin.mvvm.model.response.WelfareMallClassModel
import com.alralin.mvvm.model.response.WelfareMallConfigModel
import com.alralin.mvvm.model.response.WelfareMallGoodsModel
import com.alralin.mvvm.model.response.WithdrawLogModel
import com.alralin.mvvm.model.response.WithdrawPrizeBean
import com.alralin.mvvm.model.response.WithdrawResultModel

import okhttp3.MultipartBody

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.QueryMap

/**
 * Paths without a leading slash are appended to the base URL's path, while paths starting with a
 * slash replace that path from the host root; getBaseUrl's absolute URL ignores the base URL
 * entirely. The QueryMap values are marked JvmSuppressWildcards because a Kotlin Map<String, Any>
 * otherwise compiles to a wildcard type that Retrofit refuses; the LinkedHashMap parameters need
 * no mark because that type is invariant. Where two functions share one path, such as buyVip,
 * mbOrder, playlet/list or purse/info/list, the declared return type alone decides how the reply
 * is parsed. getPlayletDetail needs a non-null playletId, since Retrofit rejects null path values.
 */
interface ApiService {

    /*
    * 退出登录
    * */
    @POST("applet/app/user/logout")
    suspend fun logout(): BaseResp<PublicResult>

    /*
    * 注册或登录
    * */
    @GET("applet/app/user/register_or_login")
    suspend fun appLogin(
        @QueryMap params: Map<String, @JvmSuppressWildcards Any>
    ): BaseResp<UserInfo>

    /*
    * 一键登录
    * */
    @GET("applet/app/user/one_click_login")
    suspend fun loginOne(
        @QueryMap params: Map<String, @JvmSuppressWildcards Any>
    ): BaseResp<UserInfo>

    /*
    * 发送验证码
    * */
    @GET("applet/app/user/send_code")
    suspend fun getCode(
        @QueryMap params: Map<String, @JvmSuppressWildcards Any>
    ): BaseResp<String>

    /*
 * 获取用户信息
 * */
    @GET("applet/system/type/getUserInfo")
    suspend fun getUserInfo(): BaseResp<UserInfo>

    /*
    * 获取用户资料完善度
    * */
    @GET("applet/system/type/getUserDataRate")
    suspend fun getImproveRate(): BaseResp<UserInformationModel>

    /*
   * 绑定微信
   * */
    @GET("applet/login/wechatAuthorization")
    suspend fun bindWx(
        @QueryMap params: Map<String, @JvmSuppressWildcards Any>
    ): BaseResp<PublicResult>

    /*
* 绑定邀请码
* */
    @GET("applet/mine/index/bindInvitationCode")
    suspend fun bindInvitationCode(
        @QueryMap map: Map<String, @JvmSuppressWildcards Any>
    ): BaseResp<String>

    /*
    * 获取邀请码
    * */
    @GET("applet/mine/index/get/invitation/code")
    suspend fun getInvitationCode(): BaseResp<String>

    /*
* 获取邀请二维码
* */
    @POST("applet/mine/index/inviteQrcode")
    suspend fun getAppQrcode(): BaseResp<String>

    /*
* 获取邀请二维码V2
* */
    @POST("applet/mine/index/inviteQrcodeV2")
    suspend fun getAppQrcodeV2(): BaseResp<String>

    /*
* 获取小程序二维码
* */
    @POST("applet/mf/wx/min/get/unlimited/qRCode")
    suspend fun getAppletQrcode(
        @Body req: AppletQrcodeReq
    ): BaseResp<String>

    /*
    * 修改头像
    * */
    @Multipart
    @POST("applet/mine/info/modify/avatar")
    suspend fun updateAvatar(
        @Part req: List<MultipartBody.Part>
    ): BaseResp<UpdateAvatarBean>

    /*
    * 修改昵称
    * */
    @PUT("applet/mine/info/modify/nick")
    suspend fun updateNickname(
        @QueryMap params: Map<String, @JvmSuppressWildcards Any>
    ): BaseResp<String>

    /*
* 邀请页面海报配置-新
* */
    @GET("applet/mine/recommendation/task/poster/list")
    suspend fun getSharePoster(): BaseResp<SharePosterModel>

    /*
* 获取提现抽奖奖品及现金列表
* */
    @GET("applet/mf/lottery/goods/list")
    suspend fun getPrizeList(): BaseResp<List<WithdrawPrizeBean>>

    /*
* 积分兑换会员
* */
    @POST("applet/mf/integral/vip/conversionVip")
    suspend fun integralForVip(
        @Body req: IntegralForVipReq
    ): BaseResp<String>

    /*
* 获取积分兑换解锁配置详情
* */
    @GET("applet/mf/integral/vip/score/getDetail")
    suspend fun integralForVipConfig(
        @QueryMap map: Map<String, @JvmSuppressWildcards Any>
    ): BaseResp<IntegralForVipConfigBean>

    /*
* 获取积分兑换会员列表
* */
    @GET("applet/mf/integral/vip/list")
    suspend fun integralForVipList(): BaseResp<List<IntegralForVipInfoModel>>

    /*
* 看广告获得积分
* */
    @GET("applet/mf/advertising/integral/red/integral/watch")
    suspend fun goSpeechVoiceAdd(): BaseResp<String>

    /*
* 看广告获得积分的剩余积分和次数
* */
    @GET("applet/mf/advertising/integral/red/integral/day/count")
    suspend fun getSpeechVoiceCount(): BaseResp<SpeechVoiceCountBean>

    /*
* 看广告获得积分
* */
    @POST("applet/mf/advertising/integral/red/integral/add")
    suspend fun getSpeechVoiceVideoJiFen(
        @Body req: AddSpeechVoiceVideoJiFenReq
    ): BaseResp<GetVideoJiFen>

    /*
    * 获取推广小程序链接
    * */
    @GET("/applet/mf/my/get/link")
    suspend fun getStarPushAppletLink(
        @QueryMap params: Map<String, @JvmSuppressWildcards Any>
    ): BaseResp<String>

    /*
* 获取账号信息列表
* */
    @GET("/applet/mf/jl/task/user/star/info/page/list")
    suspend fun getStarMapAccountList(
        @QueryMap params: Map<String, @JvmSuppressWildcards Any>
    ): BaseResp<StarMapAccountListModel>

    /*
* 添加账号星图注册
* */
    @POST("/applet/mf/jl/task/add/star/account/info")
    suspend fun toStarMapAccountAdd(
        @Body req: StarMapAccountAddReq
    ): BaseResp<String>

    /*
* 获取提现手续费
* */
    @GET("/applet/mf/advertising/integral/withdraw/service/charge")
    suspend fun getServiceCharge(): BaseResp<String>

    /*
* 积分提现
* */
    @POST("applet/mf/advertising/integral/withdraw")
    suspend fun applyWithdraw(
        @Body req: ApplyWithdrawReq
    ): BaseResp<String>

    /*
* 获取推广身份信息
* */
    @GET("applet/user/promotion/command/get/identity")
    suspend fun getStarPushPerk(
        @QueryMap params: Map<String, @JvmSuppressWildcards Any>
    ): BaseResp<StarPushPerkModel>

    /*
* 获取基础地址
* */
    @GET("https://storage.example/url/url.txt")
    suspend fun getBaseUrl(): BaseResp<ArrayList<BaseUrlModel>>

    /*
* 获取CDN地址
* */
    @GET("applet/mine/index/getCdnUrl")
    suspend fun getCdnUrl(): BaseResp<String>

    /*
* 绑定抖音ID
* */
    @GET("/applet/douyin/miniProgram/add/douYinId")
    suspend fun getStarDouyinAdd(
        @QueryMap params: Map<String, @JvmSuppressWildcards Any>
    ): BaseResp<String>

    /*
* 获取抖音ID
* */
    @GET("/applet/douyin/miniProgram/douYinId/page/list")
    suspend fun getStarDouyinList(
        @QueryMap params: Map<String, @JvmSuppressWildcards Any>
    ): BaseResp<StarPushDouyinListModel>

    /*
* 获取订单信息
* */
    @GET("applet/user/promotion/command/order/list")
    suspend fun getStarPushOrderData(
        @QueryMap params: Map<String, @JvmSuppressWildcards Any>
    ): BaseResp<StarPushOrderInfoModel>

    /*
* 获取星图抖音订单数据-次要数据
* */
    @GET("applet/douyin/mount/order/list")
    suspend fun getStarPushOrderList(
        @QueryMap params: Map<String, @JvmSuppressWildcards Any>
    ): BaseResp<StarPushOrderInfoModel>

    /*
    * 获取星图抖音订单收益数据-主要数据
    * */
    @GET("/applet/douyin/mount/order/data/info")
    suspend fun getStarPushOrderTotalData(
        @QueryMap params: Map<String, @JvmSuppressWildcards Any>
    ): BaseResp<StarPushIncomeDataModel>

    /*
* 获取短剧列表
* */
    @GET("applet/explore/classifyMaterialList")
    suspend fun getStarPushPlaylet(
        @QueryMap params: Map<String, @JvmSuppressWildcards Any>
    ): BaseResp<PlayletListBean>

    /*
* 获取task列表
* */
    @GET("/applet/mf/jl/task/page/list")
    suspend fun getStarMapTaskList(
        @QueryMap params: Map<String, @JvmSuppressWildcards Any>
    ): BaseResp<StarMapTaskListModel>

    /*
* 获取任务品牌列表
* */
    @GET("/applet/mf/jl/task/brand/list")
    suspend fun getStarMapTaskBrandList(): BaseResp<List<String>>

    /*
* 获取任务链接
* */
    @GET("/applet/mf/jl/task/get/link")
    suspend fun getStarMapTaskLink(
        @QueryMap params: Map<String, @JvmSuppressWildcards Any>
    ): BaseResp<String>

    /*
* 搜索任务
* */
    @GET("/applet/douyin/mount/searchTask")
    suspend fun starSearchTask(
        @QueryMap params: Map<String, @JvmSuppressWildcards Any>
    ): BaseResp<StarMapTaskListModel>

    /*
* 获取支付宝授权绑定状态
* */
    @GET("applet/user/alipay/system/authorizationInfo")
    suspend fun getUserBindStatus(): BaseResp<UserBindStatusModel>

    /*
* 更新支付宝信息
* */
    @POST("applet/app/user/update/alipay")
    suspend fun updateAlipayInfo(
        @Body req: UpdateAlipayInfoReq
    ): BaseResp<UpdateAlipayInfoModel>

    /*
* 实名认证
* */
    @GET("applet/mine/index/realNameAuthentication")
    suspend fun bindRealName(
        @QueryMap params: Map<String, @JvmSuppressWildcards Any>
    ): BaseResp<String>

    /*
* 获取实名次数
* */
    @GET("applet/mine/info/getTheNumberOfRealNames")
    suspend fun getRealNameCount(): BaseResp<Int>

    /*
* 修改密码
* */
    @GET("applet/mine/index/updatePassword")
    suspend fun modifyPwd(
        @QueryMap params: Map<String, @JvmSuppressWildcards Any>
    ): BaseResp<PublicResult>

    /*
    * 获取V2新app更新
    * */
    @GET("applet/app/user/app_settings/V2")
    suspend fun getVersionInfo(
        @QueryMap params: LinkedHashMap<String, Any>
    ): BaseResp<AppVersionInfoV2>

    /*
* 看视频获得积分
* */
    @POST("applet/mf/advertising/integral/watch/video")
    suspend fun getVideoJiFen(
        @Body req: GetVideoJiFenReq
    ): BaseResp<GetVideoJiFen>

    /*
* 修改用户信息
* */
    @GET("applet/mine/index/updateUser")
    suspend fun updateUserInfo(
        @QueryMap params: Map<String, @JvmSuppressWildcards Any>
    ): BaseResp<String>

    /*
* 解锁视频获得积分
* */
    @POST("applet/mf/advertising/integral/unlock/video")
    suspend fun getUnlockVideoJiFen(
        @Body params: LinkedHashMap<String, Any>
    ): BaseResp<PublicResult>

    /*
* 注销账号
* */
    @GET("/applet/app/user/close/account")
    suspend fun deleteAccount(
    ): BaseResp<PublicResult>

    /*
* 取消注销账号
* */
    @GET("/applet/app/user/close/cancel")
    suspend fun cancelDeleteAccount(
    ): BaseResp<PublicResult>

    /*
* 提现
* */
    @POST("applet/mine/recommendation/task/withdrawal")
    suspend fun balanceWithdraw(
        @Body req: BalanceWithdrawReq
    ): BaseResp<WithdrawResultModel>

    /*
* 获取邀请赚钱任务数据
* */
    @GET("applet/mine/recommendation/task/get/invite/info")
    suspend fun inviteWithdrawInfo(
    ): BaseResp<InviteWithdrawInfoModel>

    /*
* 获取邀请收益记录
* */
    @GET("applet/mine/recommendation/task/get/withdraw/list")
    suspend fun withdrawLog(
        @QueryMap params: Map<String, @JvmSuppressWildcards Any>
    ): BaseResp<WithdrawLogModel>

    /*
* 获取奖励记录
* */
    @GET("applet/mine/recommendation/task/get/reword/list")
    suspend fun rewardLog(
    ): BaseResp<List<RewardLogModel>>

    /*
* 汇量获取广告开关
* */
    @GET("applet/mf/advertising/integral/which")
    suspend fun getAdConfig(
    ): BaseResp<AdConfigInfo>

    /*
* 获取自传广告配置
* */
    @GET("applet/mf/advertising/getDetail")
    suspend fun getSelfAdInfo(
    ): BaseResp<GetSelfAdDetailModel>

    /*
* 添加广告日志
* */
    @POST("applet/mf/advertising/log/add")
    suspend fun dspLogInfo(
        @Body req: DspLogInfoReq
    ): BaseResp<String>

    /*
* 积分兑换短剧
* */
    @POST("applet/mf/advertising/integral/pay")
    suspend fun unlockPlay(
        @Body req: PayForUnlockOrVipReq
    ): BaseResp<String>

    /*
* 获取短剧已解锁的剧和集
* */
    @GET("applet/mf/advertising/integral/unlock/playlet/list")
    suspend fun unlockPlayList(
    ): BaseResp<List<UnlockPlayletListModel>>

    /*
* 获取配置详情
* */
    @GET("applet/mf/advertising/integral/unlock/playlet/set")
    suspend fun unlockPlayConfig(
    ): BaseResp<List<UnlockPlayletConfigBean>>

    /*
* 获取用户积分
* */
    @POST("applet/mf/advertising/integral/info")
    suspend fun getCashInfo(
    ): BaseResp<UserCashValueInfoBean>

    /*
* 添加广告点击日志
* */
    @POST("/applet/ad/log/add")
    suspend fun addLookAdLog(
        @Body req: AddLookAdLogReq
    ): BaseResp<String>

    /*
* 更新广告点击状态
* */
    @GET("/applet/ad/log/updateIsClick")
    suspend fun adUnlockVideo(
        @QueryMap params: Map<String, @JvmSuppressWildcards Any>
    ): BaseResp<PublicResult>

    /*
* 获取广告解锁短剧信息
* */
    @GET("/applet/playlet/info/triplet")
    suspend fun getAdUnlockVideo(
        @QueryMap params: Map<String, @JvmSuppressWildcards Any>
    ): BaseResp<PlayletDetailByIdModel>

    /*
* 获取广告位
* */
    @GET("/applet/login/getAdvertisingId")
    suspend fun getAdvertising(
        @QueryMap params: Map<String, @JvmSuppressWildcards Any>
    ): BaseResp<PlayletAdvertisingTypeModel>

    /*
* 图形验证码发送验证码
* */
    @GET("applet/app/user/captcha/send/code")
    suspend fun getCodeByImgCode(
        @QueryMap params: Map<String, @JvmSuppressWildcards Any>
    ): BaseResp<String>

    /*
* 获取用户钱包
* */
    @GET("applet/mine/newWallet/getWallet")
    suspend fun getWallet(
    ): BaseResp<WalletInfoBean>

    /*
* 交易记录
* */
    @GET("applet/mine/newWallet/list")
    suspend fun tradeLog(
        @QueryMap params: Map<String, @JvmSuppressWildcards Any>
    ): BaseResp<TradeLogInfoModel>

    /*
* 京券记录
* */
    @GET("applet/mine/newWallet/jdList")
    suspend fun jdBalanceLog(
        @QueryMap params: Map<String, @JvmSuppressWildcards Any>
    ): BaseResp<List<TradeLogItemModel>>

    /*
* 保存短剧观看记录
* */
    @POST("/applet/armadillo/playlet/watch/record/save")
    suspend fun csjPlayletWatchLogSave(
        @Body req: SaveAndGetPlayletLogReq
    ): BaseResp<String>

    /*
* 添加短剧观看次数记录
* */
    @POST("/applet/armadillo/playlet/watch/num/record/add")
    suspend fun csjPlayletWatchCountSave(
        @Body req: SaveAndGetPlayletLogReq
    ): BaseResp<String>

    /*
* 获取解锁集数
* */
    @GET("/applet/mfUser/unlockPlaylet/getList")
    suspend fun csjPlayletUnlockEpisode(
        @QueryMap params: Map<String, @JvmSuppressWildcards Any>
    ): BaseResp<List<Int>>

    /*
* 获取最新短剧观看记录
* */
    @GET("/applet/armadillo/playlet/watch/record/last")
    suspend fun getCsjPlayletLog(
        @QueryMap params: Map<String, @JvmSuppressWildcards Any>
    ): BaseResp<ArrayList<PlayletInfoModel>>

    /*
* 获取收藏和历史记录
* */
    @GET("/applet/armadillo/playlet/action/record/list")
    suspend fun csjPlayletCollectList(
        @QueryMap params: Map<String, @JvmSuppressWildcards Any>
    ): BaseResp<ArrayList<PlayletInfoModel>>

    /*
* 点赞 喜欢 收藏 不喜欢
* */
    @POST("/applet/armadillo/playlet/action/record/add")
    suspend fun csjPlayletAction(
        @Body req: PlayletActionReq
    ): BaseResp<String>

    /*
* 短剧操作
* */
    @POST("applet/playlet/action")
    suspend fun playletAction(
        @QueryMap params: Map<String, @JvmSuppressWildcards Any>
    ): BaseResp<String>

    /*
* 获取短剧列表
* */
    @GET("applet/playlet/list")
    suspend fun playletList(
        @QueryMap params: Map<String, @JvmSuppressWildcards Any>
    ): BaseResp<PlayletListBean>

    /*
* 获取收藏和历史记录
* */
    @GET("applet/playlet/list")
    suspend fun getHistoryCollectList(
        @QueryMap params: Map<String, @JvmSuppressWildcards Any>
    ): BaseResp<VideoHistoryCollectBean>

    /*
* 获取首页随机短剧
* */
    @GET("applet/playlet/random")
    suspend fun getHomePlayletRandom(
        @QueryMap params: Map<String, @JvmSuppressWildcards Any>
    ): BaseResp<List<PlayletInfoModel>>

    /*
* 获取短剧详情
* */
    @GET("applet/playlet/detail/{playletId}")
    suspend fun getPlayletDetail(
        @Path("playletId") playletId: Long?,
        @QueryMap params: Map<String, @JvmSuppressWildcards Any>
    ): BaseResp<PlayletDetailByIdModel>

    /*
* 获取最新短剧观看记录
* */
    @GET("applet/playlet/watch/record/last")
    suspend fun getPlayletLog(
        @QueryMap params: Map<String, @JvmSuppressWildcards Any>
    ): BaseResp<GetPlayletLogModel>

    /*
* 保存短剧观看记录
* */
    @POST("applet/playlet/watch/record/save")
    suspend fun savePlayletLog(
        @QueryMap params: Map<String, @JvmSuppressWildcards Any>
    ): BaseResp<String>

    /*
* 短剧搜索
* */
    @GET("applet/playlet/mf/search/page/list")
    suspend fun playletSearch(
        @QueryMap params: Map<String, @JvmSuppressWildcards Any>
    ): BaseResp<PlayletSearchListBean>

    /*
* 获取短剧搜索记录
* */
    @GET("applet/playlet/mf/search/record/get")
    suspend fun playletSearchLog(): BaseResp<List<String>>

    /*
* 清空短剧搜索记录
* */
    @GET("applet/playlet/mf/search/record/clear")
    suspend fun playletSearchLogClear(): BaseResp<PublicResult>

    /*
* 获取已购剧集配置
* */
    @GET("/applet/playlet/purchasedEpisodes/list")
    suspend fun getMhxqUnlockConfig(
        @QueryMap params: Map<String, @JvmSuppressWildcards Any>
    ): BaseResp<MhxqUnlockConfigModel>

    /*
* 加载蜜蜂充值列表
* */
    @GET("applet/mine/userHoneyMbrecharge/list")
    suspend fun getRechargeList(
        @QueryMap params: Map<String, @JvmSuppressWildcards Any>
    ): BaseResp<List<PlayletRechargeModel>>

    /*
* 加载蜜糖充值列表
* */
    @GET("applet/mine/userHoneyMbrecharge/mtd/list")
    suspend fun getMtRechargeList(
        @QueryMap params: Map<String, @JvmSuppressWildcards Any>
    ): BaseResp<List<PlayletRechargeModel>>

    /*
* 加载会员充值列表
* */
    @GET("applet/system/type/list")
    suspend fun getVipRechargeList(
        @QueryMap params: Map<String, @JvmSuppressWildcards Any>
    ): BaseResp<List<PlayletRechargeModel>>

    /*
* 会员中心推荐短剧
* */
    @GET("applet/system/type/vip/playlet/recommend")
    suspend fun getVipCenterPlaylet(
        @QueryMap params: Map<String, @JvmSuppressWildcards Any>
    ): BaseResp<List<PlayletInfoModel>>

    /*
* 购买会员
* */
    @POST("applet/system/type/buyVip")
    suspend fun vipRecharge(
        @Body req: PlayletRechargeReq
    ): BaseResp<String>

    /*
* 购买会员
* */
    @POST("applet/system/type/buyVip")
    suspend fun vipRechargeNew(
        @Body req: PlayletRechargeReq
    ): BaseResp<BuyPayResultModel>

    /*
* 蜜蜂充值
* */
    @POST("applet/mine/honey/mbOrder")
    suspend fun honeyRecharge(
        @Body req: PlayletRechargeReq
    ): BaseResp<String>

    /*
* 蜜蜂充值
* */
    @POST("applet/mine/honey/mbOrder")
    suspend fun honeyRechargeNew(
        @Body req: PlayletRechargeReq
    ): BaseResp<BuyPayResultModel>

    /*
* 蜜糖充值
* */
    @POST("applet/mine/honey/mtdOrder")
    suspend fun mtRecharge(
        @Body req: PlayletRechargeReq
    ): BaseResp<String>

    /*
* 蜜蜂购买短剧
* */
    @POST("applet/mine/honey/mbPay")
    suspend fun honeyBuyPlaylet(
        @Body req: HoneyBuyPlayletReq
    ): BaseResp<String>

    /*
* 获取短剧链接
* */
    @GET("applet/playlet/getPlayletNumUrl")
    suspend fun getBuyPlayletUrl(
        @QueryMap params: Map<String, @JvmSuppressWildcards Any>
    ): BaseResp<VideoInfoModel>

    /*
* 更新用户位置信息
* */
    @POST("/applet/user/location/add")
    suspend fun updateLocationInfo(
        @Body req: UpdateLocationInfoReq
    ): BaseResp<PublicResult>

    /*
* 获取地区列表
* */
    @GET("/applet/region/list")
    suspend fun getAddressInfo(
        @QueryMap params: Map<String, @JvmSuppressWildcards Any>
    ): BaseResp<List<GetAddressInfoModel>>

    /*
* 获取ocr 的configId
* */
    @GET("applet/mine/info/getVolcanicCloudsH5ConfigId")
    suspend fun ocrGetConfigId(): BaseResp<String>

    /*
* 获取ocr 的token
* */
    @GET("applet/mine/info/getVolcanicCloudsSessionToken")
    suspend fun ocrGetSTSToken2(): BaseResp<OcrTokenModel>

    /*
* 保存ocr信息
* */
    @POST("applet/mine/info/saveVolcanicCloudsRealName")
    suspend fun ocrSaveVolcengineInfo(
        @Body req: OcrSaveInfoReq
    ): BaseResp<Boolean>

    /*
* 获取首页推荐视频列表
* */
    @GET("applet/explore/recommendList")
    suspend fun getStarPushBanner(
        @QueryMap params: Map<String, @JvmSuppressWildcards Any>
    ): BaseResp<List<BannerModel>>

    /*
* 获取播客推广列表-星图-抖音
* */
    @GET("applet/douyin/mount/getMiniProgramList")
    suspend fun getStarPushDouyinMiniProgramList(
        @QueryMap params: Map<String, @JvmSuppressWildcards Any>
    ): BaseResp<List<StarPushTheatreModel>>

    /*
* 获取星图抖音短剧任务列表
* */
    @GET("applet/douyin/mount/getTaskList")
    suspend fun getStarPushDouyinTaskPlayletList(
        @QueryMap params: Map<String, @JvmSuppressWildcards Any>
    ): BaseResp<StarMapTaskListModel>

    /*
* 获取星图抖音已绑定账号
* */
    @GET("applet/douyin/mount/getBindingDouyinList")
    suspend fun getStarPushBindDouyinList(): BaseResp<List<StarPushBindDouyinModel>>

    /*
* 获取星图抖音代理链接
* */
    @GET("/applet/mf/yk/get/link")
    suspend fun getStarPushYkDouyinLink(
        @QueryMap params: Map<String, @JvmSuppressWildcards Any>
    ): BaseResp<String>

    /*
* 获取星图抖音代理链接
* */
    @GET("applet/douyin/mount/getAgentLink2")
    suspend fun getStarPushDouyinLink(
        @QueryMap params: Map<String, @JvmSuppressWildcards Any>
    ): BaseResp<String>

    /*
* 获取星图网剧代理链接
* */
    @GET("/applet/mf/ju/get/link")
    suspend fun getStarMovieLink(
        @QueryMap params: Map<String, @JvmSuppressWildcards Any>
    ): BaseResp<String>

    /*
* 通用二维码
* */
    @GET("/applet/dz/getQrCode")
    suspend fun getStarQrcode(
        @QueryMap params: Map<String, @JvmSuppressWildcards Any>
    ): BaseResp<String>

    /*
* 获取抖音口令
* */
    @GET("applet/user/promotion/command/getCommand")
    suspend fun getStarPushCommand(
        @QueryMap params: Map<String, @JvmSuppressWildcards Any>
    ): BaseResp<String>

    /*
* 获取电影票列表
* */
    @GET("/applet/mf/jh/movie/page/list")
    suspend fun getStarMovieTicket(
        @QueryMap params: Map<String, @JvmSuppressWildcards Any>
    ): BaseResp<StarMovieTicketListModel>

    /*
* 获取课程列表
* */
    @GET("/applet/video/course/list")
    suspend fun getStarCourseList(): BaseResp<List<StarPushCourseModel>>

    /*
* 获取邀请用户数据
* */
    @GET("applet/user/promotion/command/invite/user/data")
    suspend fun getStarPushInviteLog(
        @QueryMap params: Map<String, @JvmSuppressWildcards Any>
    ): BaseResp<StarPushInviteInfoModel>

    /*
* 获取星图抖音视频收益数据
* */
    @GET("applet/user/promotion/command/dy/video/data")
    suspend fun getStarPushDyOrder(
        @QueryMap params: Map<String, @JvmSuppressWildcards Any>
    ): BaseResp<StarPushOrderInfoModel>

    /*
* 获取星图抖音视频收益数据详情
* */
    @GET("applet/user/promotion/command/dy/video/total/data")
    suspend fun getStarPushDyOrderDetail(
        @QueryMap params: Map<String, @JvmSuppressWildcards Any>
    ): BaseResp<List<StarPushDyOrderDetailModel>>

    /*
* 获取星图短剧收益数据
* */
    @GET("applet/user/promotion/command/commission/data")
    suspend fun getStarPushIncomeData(): BaseResp<StarPushIncomeDataModel>

    /*
* 获取星图抖音收益数据
* */
    @GET("/applet/douyin/mount/commission/data/info")
    suspend fun getStarPushIncomeData2(): BaseResp<StarPushIncomeDataModel>

    /*
* 获取星图抖音小说收益数据info
* */
    @GET("/applet/douyin/mount/fiction/order/data/info")
    suspend fun getStarPushNovelData(
        @QueryMap params: Map<String, @JvmSuppressWildcards Any>
    ): BaseResp<StarPushIncomeDataModel>

    /*
* 获取星图抖音结算明细-主要数据
* */
    @GET("/applet/douyin/mount/purse/info/list")
    suspend fun getStarSettleLog(): BaseResp<List<StarWithdrawLogItemModel>>

    /*
* 获取星图抖音结算数据
* */
    @GET("/applet/douyin/mount/purse/info/list")
    suspend fun getStarWithdrawLog(
        @QueryMap params: Map<String, @JvmSuppressWildcards Any>
    ): BaseResp<List<StarWithdrawLogItemModel>>

    /*
* 获取星图抖音订单结算数据-主要数据
* */
    @GET("/applet/douyin/mount/realization/data/info")
    suspend fun getStarPushRealizedData(
        @QueryMap params: Map<String, @JvmSuppressWildcards Any>
    ): BaseResp<StarPushIncomeDataModel>

    /*
* 获取星图抖音订单结算数据-次要数据
* */
    @GET("/applet/douyin/mount/realization/order/list")
    suspend fun getStarPushRealizedOrderList(
        @QueryMap params: Map<String, @JvmSuppressWildcards Any>
    ): BaseResp<StarPushOrderInfoModel>

    /*
* 删除抖音ID
* */
    @GET("/applet/douyin/miniProgram/del/douYinId")
    suspend fun getStarDouyinDelete(
        @QueryMap params: Map<String, @JvmSuppressWildcards Any>
    ): BaseResp<String>

    /*
* 根据用户ID获取用户信息
* */
    @GET("applet/mine/index/list/{userId}")
    suspend fun getUserInfoById(
        @Path("userId") userId: String
    ): BaseResp<UserInfo>

    /*
* 获取武器仓的材料
* */
    @GET("/applet/materialPackage/myMaterials")
    suspend fun getReceiveMaterialList(
        @QueryMap params: Map<String, @JvmSuppressWildcards Any>
    ): BaseResp<List<StarReceiveMaterialModel>>

    /*
* 获取材料商店列表
* */
    @GET("/applet/materialPackage/materialsShop")
    suspend fun getMaterialShopList(
        @QueryMap params: Map<String, @JvmSuppressWildcards Any>
    ): BaseResp<List<StarReceiveMaterialModel>>

    /*
* 抽取道具
* */
    @GET("/applet/materialPackage/receive")
    suspend fun getMaterial(
        @QueryMap params: Map<String, @JvmSuppressWildcards Any>
    ): BaseResp<StarReceiveMaterialModel>

    /*
* 抽取视频广告道具
* */
    @GET("/applet/materialPackage/advertisementReceive")
    suspend fun getMaterialByAd(): BaseResp<String>

    /*
* 新用户领取道具
* */
    @GET("/applet/materialPackage/newUReceive")
    suspend fun getMaterialByNewUser(): BaseResp<String>

    /*
* 获取配置列表
* */
    @GET("/applet/materialPackage/list")
    suspend fun getMaterialConfigList(): BaseResp<List<MaterialConfigListModel>>

    /*
* 武器仓购买
* */
    @POST("/applet/materialPackage/order/buy")
    suspend fun materialBuy(
        @Body req: GoodsBuyReq
    ): BaseResp<String>

    /*
* 武器仓获取用户材料信息
* */
    @GET("/applet/materialPackage/userMaterialInfo")
    suspend fun getUserMaterialInfo(): BaseResp<UserMaterialInfoModel>

    /*
* 武器仓确认支付购买
* */
    @POST("/applet/materialPackage/order/bf/confirmPay")
    suspend fun materialBuyBfConfirm(
        @Body req: VipCoinPayByBankCardReq
    ): BaseResp<String>

    /*
* 查询支付宝扫码支付结果
* */
    @GET("/applet/materialPackage/order/ybZfbSm/check")
    suspend fun alipayQrcodeCheckMaterial(
        @QueryMap params: Map<String, @JvmSuppressWildcards Any>
    ): BaseResp<String>

    /*
* 教练电话
* */
    @GET("applet/mine/recommendation/task/tutor/phone")
    suspend fun getMentorWx(): BaseResp<MentorWxModel>

    /*
* 获取公众号地址
* */
    @GET("applet/mine/index/getWxGZHUrl")
    suspend fun getWxZGHUrl(
        @QueryMap params: Map<String, @JvmSuppressWildcards Any>
    ): BaseResp<String>

    /*
* 添加用户活动
* */
    @GET("applet/mf/user/activity/add")
    suspend fun activityAdd(
        @QueryMap map: Map<String, @JvmSuppressWildcards Any>
    ): BaseResp<PublicResult>

    /*
* 绑定银行卡
* */
    @GET("/applet/user/bankInfo/add")
    suspend fun bindBankCard(
        @QueryMap params: Map<String, @JvmSuppressWildcards Any>
    ): BaseResp<String>

    /*
* 预绑定银行卡
* */
    @POST("/applet/user/bankInfo/pre/add")
    suspend fun prepareBindBankCard(
        @Body req: UserBindBankCardReq
    ): BaseResp<String>

    /*
* 绑定钱包获取银行卡信息
* */
    @POST("/applet/user/bankInfo/readyApplyContract")
    suspend fun bankBfOneKeyBind(
        @Body req: BankBfOneKeyBindReq
    ): BaseResp<BankBfOneKeyBindModel>

    /*
* 确认绑定银行卡
* */
    @POST("/applet/user/bankInfo/pre/bfConfirmBinding")
    suspend fun payBankCardSignBfConfirm(
        @Body req: BankCardSignBfReq
    ): BaseResp<String>

    /*
* 根据用户ID获取用户信息
* */
    @GET("/api/mall/user/getUserInfoByUserId")
    suspend fun userInfo(
        @QueryMap map: Map<String, @JvmSuppressWildcards Any>
    ): BaseResp<UserInfo>

    /*
* 获取我的银行卡列表
* */
    @GET("/applet/user/bankInfo/list")
    suspend fun getMyBindBankCardList(
        @QueryMap params: Map<String, @JvmSuppressWildcards Any>
    ): BaseResp<List<BindBankCardInfoModel>>

    /*
* 解绑银行卡
* */
    @GET("/applet/user/bankInfo/del")
    suspend fun unbindBankCard(
        @QueryMap params: Map<String, @JvmSuppressWildcards Any>
    ): BaseResp<String>

    /*
* 绑定银行卡获取签约信息
* */
    @GET("/applet/user/bankInfo/pre/bfBinding")
    suspend fun payBankCardSignBfApply(
        @QueryMap params: Map<String, @JvmSuppressWildcards Any>
    ): BaseResp<String>

    /*
* 蜜蜂确认支付购买
* */
    @POST("/applet/mine/honey/bf/confirmPay")
    suspend fun vipCoinPayByBankCardBfCoin(
        @Body req: VipCoinPayByBankCardReq
    ): BaseResp<String>

    /*
* 会员确认支付购买
* */
    @POST("/applet/system/type/bf/confirmPay")
    suspend fun vipCoinPayByBankCardBfVip(
        @Body req: VipCoinPayByBankCardReq
    ): BaseResp<String>

    /*
* 解锁穿山甲去广告确认支付购买
* */
    @POST("/applet/mf/advertising/integral/bf/confirmPay")
    suspend fun unlockCsjPayByBankCardBfCoin(
        @Body req: VipCoinPayByBankCardReq
    ): BaseResp<String>

    /*
* 获取电商商品
* */
    @GET("/applet/jdr/goods/info")
    suspend fun goodsDetail(
        @QueryMap params: Map<String, @JvmSuppressWildcards Any>
    ): BaseResp<GoodsModel>

    /*
* 电商商品购买
* */
    @POST("/applet/jdr/goods/buy")
    suspend fun goodsBuy(
        @Body req: GoodsBuyReq
    ): BaseResp<String>

    /*
* 电商商品订单列表
* */
    @GET("/applet/jdr/goods/orders")
    suspend fun goodsOrderList(
        @QueryMap params: Map<String, @JvmSuppressWildcards Any>
    ): BaseResp<List<GoodsOrderInfoItemModel>>

    /*
* 获取订单列表
* */
    @GET("applet/order/all/page/list")
    suspend fun getOrderList(
        @QueryMap params: Map<String, @JvmSuppressWildcards Any>
    ): BaseResp<OrderInfoModel>

    /*
* 获取福利商城分类列表
* */
    @GET("applet/integral/shopping/product/category/list")
    suspend fun getWelfareMallClassList(): BaseResp<List<WelfareMallClassModel>>

    /*
* 获取福利商城轮播配置
* */
    @GET("applet/integral/shopping/plate/bannerList")
    suspend fun getWelfareMallConfig(): BaseResp<List<WelfareMallConfigModel>>

    /*
* 获取福利商城商品列表
* */
    @GET("applet/integral/shopping/product/list")
    suspend fun getWelfareMallGoodsList(
        @QueryMap params: Map<String, @JvmSuppressWildcards Any>
    ): BaseResp<WelfareMallGoodsModel>

    /*
* 查询福利商城是否存在订单
* */
    @GET("applet/integral/shopping/orders/isExistOrder")
    suspend fun getWelfareMallOrderStatus(): BaseResp<String>

    /*
* 首页轮播图
* */
    @GET("/applet/explore/recommendList")
    suspend fun homeBanner(
        @QueryMap params: Map<String, @JvmSuppressWildcards Any>
    ): BaseResp<List<HomeBannerModel>>

    /*
* 好剧列表
* */
    @GET("/applet/explore/goodDramaList")
    suspend fun mhxqPlayletMiddleList(
        @QueryMap params: Map<String, @JvmSuppressWildcards Any>
    ): BaseResp<List<PlayletInfoModel>>

    /*
* 热播榜单
* */
    @GET("/applet/explore/newhotPlayTopList")
    suspend fun mhxqPlayletRankList(
        @QueryMap params: Map<String, @JvmSuppressWildcards Any>
    ): BaseResp<PlayletListBean>

    /*
* 热播榜单
* */
    @GET("applet/explore/newhotPlayTopList")
    suspend fun getTopList(): BaseResp<VideoHistoryCollectBean>

    /*
* 短剧操作
* */
    @GET("/applet/drama/operation")
    suspend fun theatreDramaAction(
        @QueryMap params: Map<String, @JvmSuppressWildcards Any>
    ): BaseResp<String>

    /*
* 获取播客短剧会员列表列表
* */
    @GET("/applet/explore/classifyList")
    suspend fun getTheatreVipPlaylet(
        @QueryMap params: Map<String, @JvmSuppressWildcards Any>
    ): BaseResp<PlayletListBean>

    /*
* 获取播客短剧会员分类列表
* */
    @GET("/applet/playlet/classify/list")
    suspend fun getTheatreVipClass(
        @QueryMap params: Map<String, @JvmSuppressWildcards Any>
    ): BaseResp<List<TheatreVipClassModel>>

    /*
* 获取播客短剧列表
* */
    @GET("/applet/drama/page")
    suspend fun theatreDramaList(
        @QueryMap params: Map<String, @JvmSuppressWildcards Any>
    ): BaseResp<PlayletListBean>

    /*
* 版权预售支付
* */
    @GET("applet/copyright/presale/pay")
    suspend fun copyrightOrderPay(
        @QueryMap params: Map<String, @JvmSuppressWildcards Any>
    ): BaseResp<String>

    /*
* 版权预售订单退款
* */
    @GET("applet/copyright/presale/order/refund")
    suspend fun orderRefund(
        @QueryMap params: Map<String, @JvmSuppressWildcards Any>
    ): BaseResp<PublicResult>

    /*
* 加载支付宝授权地址
* */
    @GET("applet/user/alipay/system/get")
    suspend fun alipayAuth(): BaseResp<String>

    /*
* 支付宝授权绑定
* */
    @GET("applet/user/alipay/system/oauth")
    suspend fun alipayBind(
        @QueryMap params: Map<String, @JvmSuppressWildcards Any>
    ): BaseResp<PublicResult>

    /*
* 查询购买VIP支付结果
* */
    @GET("/applet/system/type/ybZfbSm/check")
    suspend fun alipayQrcodeCheckVIP(@QueryMap params: Map<String, @JvmSuppressWildcards Any>): BaseResp<String>

    /*
* 查询购买[短剧]支付结果
* */
    @GET("/applet/mine/honey/ybZfbSm/check")
    suspend fun alipayQrcodeCheckMt(@QueryMap params: Map<String, @JvmSuppressWildcards Any>): BaseResp<String>


    /*
* 查询购买抽盲盒支付结果
* */
    @GET("/applet/new/blindBox/ybZfbSm/check")
    suspend fun alipayQrcodeCheckBlindBox(@QueryMap params: Map<String, @JvmSuppressWildcards Any>): BaseResp<String>

    /*
* 查询购买穿山甲活动支付结果
* */
    @GET("/applet/mf/advertising/integral/ybZfbSm/check")
    suspend fun alipayQrcodeCheckCsj(@QueryMap params: Map<String, @JvmSuppressWildcards Any>): BaseResp<String>

    /*
* H5盲盒游戏支付
* */
    @POST("applet/new/blindBox/buyV2")
    suspend fun h5BlindBoxBuy(@Body req: H5BlindBoxBuyReq): BaseResp<String>

    /*
* 积分交换短剧
* */
    @POST("applet/mf/integral/vip/conversionPlaylet")
    suspend fun integralForPlaylet(@Body req: IntegralForPlayletReq): BaseResp<String>

}
