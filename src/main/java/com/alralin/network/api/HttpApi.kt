/*
 * Declares the app's remote endpoints as a Retrofit service interface, with every call returned as
 * an RxJava Observable. The annotation paths are relative and resolve against the base URL of the
 * Retrofit instance that builds this interface. Requests built from a LinkedHashMap QueryMap put
 * the parameters into the query string in the order they were inserted. Those built from a Body
 * map or ApplyCashBody send a request body encoded by the configured converter. Each response is
 * decoded into its bean type, and many calls use BaseBean when only a status is needed.
 */
package com.alralin.network.api

import com.alralin.model.BaseBean
import com.alralin.model.bean.request.ApplyCashBody
import com.alralin.model.bean.respon.AdConfig
import com.alralin.model.bean.respon.AdVideoJiFen
import com.alralin.model.bean.respon.BuyVipInfo
import com.alralin.model.bean.respon.CollectListResponInfo
import com.alralin.model.bean.respon.DownloadApp
import com.alralin.model.bean.respon.EveryDayJiFen
import com.alralin.model.bean.respon.HistoryListResponInfo
import com.alralin.model.bean.respon.IntegralForVipListInfo
import com.alralin.model.bean.respon.InvitationCode
import com.alralin.model.bean.respon.LoginResponInfo
import com.alralin.model.bean.respon.PayInfo
import com.alralin.model.bean.respon.PublicResultInfo
import com.alralin.model.bean.respon.SelfAdDetailInfo
import com.alralin.model.bean.respon.TopListResponInfo
import com.alralin.model.bean.respon.UnlockPlayListInfo
import com.alralin.model.bean.respon.UserCashInfo
import com.alralin.model.bean.respon.UserCashValueInfo
import com.alralin.model.bean.respon.UserInfoV2
import com.alralin.model.bean.respon.UserResponInfo
import com.alralin.model.bean.respon.VersionResponInfo
import com.alralin.model.bean.respon.WalletInfo

import io.reactivex.Observable

import java.util.LinkedHashMap

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.QueryMap

/**
 * getCollectList and getHistoryList call the same GET path and decode into different types, so the
 * query parameters the caller passes must select which list the server returns. getCashInfo and
 * logout are POSTs with no body.
 */
interface HttpApi {

    /**
     * 用户登录
     */
    @GET("applet/app/user/register_or_login")
    fun login(@QueryMap params: LinkedHashMap<String, Any>): Observable<LoginResponInfo>

    /**
     * 一键登录
     */
    @GET("applet/app/user/one_click_login")
    fun loginOne(@QueryMap params: LinkedHashMap<String, Any>): Observable<LoginResponInfo>

    /**
     * 获取用户信息
     */
    @GET("applet/mine/index/list/{userId}")
    fun getUserInfo(
        @Path("userId") userId: String,
    ): Observable<UserResponInfo>


    /**
     * 获取短视频轮播
     */
    @GET("applet/explore/newhotPlayTopList")
    fun getTopList(): Observable<TopListResponInfo>


    /**
     * 获取收藏列表
     */
    @GET("applet/playlet/list")
    fun getCollectList(@QueryMap params: LinkedHashMap<String, Any>): Observable<CollectListResponInfo>


    /**
     * 获取历史记录列表
     */
    @GET("applet/playlet/list")
    fun getHistoryList(@QueryMap params: LinkedHashMap<String, Any>): Observable<HistoryListResponInfo>


    /**
     * 活跃度上报
     */
    @GET("applet/mf/user/activity/add")
    fun activityAdd(@QueryMap params: LinkedHashMap<String, Any>): Observable<BaseBean>

    /**
     * 发送验证码
     */
    @GET("applet/app/user/send_code")
    fun getCode(@QueryMap params: LinkedHashMap<String, Any>): Observable<BaseBean>

    /**
     * 登录图片验证码效验
     */
    @GET("applet/app/user/captcha/send/code")
    fun getImgCode(@QueryMap params: LinkedHashMap<String, Any>): Observable<BaseBean>

    /**
     * 获取CDN地址
     */
    @GET("applet/mine/index/getCdnUrl")
    fun getCdnUrl(): Observable<PublicResultInfo>


    /**
     * 获取广告配置信息
     */
    @GET("applet/mf/advertising/integral/which")
    fun getAdConfig(): Observable<AdConfig>

    /**
     * 获取自有广告配置信息详情
     */
    @GET("applet/mf/advertising/getDetail")
    fun getSelfAdInfo(): Observable<SelfAdDetailInfo>


    /**
     * 版本更新
     */
    @GET("applet/app/user/app_settings/V2")
    fun getVersionInfo(@QueryMap params: LinkedHashMap<String, Any>): Observable<VersionResponInfo>



    /**
     * 钱包信息
     */
    @GET("applet/mine/newWallet/getWallet")
    fun getWallet():  Observable<WalletInfo>


    /**
     * 获取提现金额数据
     */
    @POST("applet/mf/advertising/integral/info")
    fun getCashInfo(): Observable<UserCashValueInfo>


    /**
     * 获取提现金额明细
     */
    @GET("applet/mf/advertising/integral/withdraw/list")
    fun getCashInfoHistory(@QueryMap params: LinkedHashMap<String, Any>): Observable<UserCashInfo>


    /**
     * 提现申请
     */
    @POST("applet/mf/advertising/integral/withdraw")
    fun applyCash(@Body applyCashBody: ApplyCashBody):  Observable<BaseBean>


    /**
     * 获取用户vip信息
     */
    @GET("applet/system/type/getUserInfo")
    fun getUserInfoV2():  Observable<UserInfoV2>


    /**
     * 获取免费积分
     */
    @POST("applet/mf/advertising/integral/watch/video")
    fun getUserjifen(@Body params: LinkedHashMap<String, Any>):  Observable<AdVideoJiFen>

    /**
     * 广告上传
     */
    @GET("applet/mf/advertising/log/add")
    fun dspLogInfo():  Observable<BaseBean>


    /**
     * 获取广告积分check
     */
    @GET("applet/mf/advertising/integral/csj/check")
    fun getUserjifenCheck(@QueryMap params: LinkedHashMap<String, Any>):  Observable<AdVideoJiFen>

    /**
     * 积分解锁视频
     */
    @POST("applet/mf/advertising/integral/unlock/video")
    fun getUnlockVideoJiFen(@Body params: LinkedHashMap<String, Any>): Observable<BaseBean>


    /**
     * 积分兑换会员
     */
    @POST("applet/mf/integral/vip/conversionVip")
    fun integralForVip(@Body params: LinkedHashMap<String, Any>): Observable<BaseBean>

    /**
     * 积分兑换会员信息
     */
    @GET("applet/mf/integral/vip/list")
    fun integralForVipInfo():Observable<IntegralForVipListInfo>


    /**
     * 绑定邀请码
     */
    @GET("applet/mine/index/bindInvitationCode")
    fun bindInvitationCode(@QueryMap params: LinkedHashMap<String, Any>): Observable<BaseBean>



    /**
     * 退出
     */
    @POST("applet/app/user/logout")
    fun logout(): Observable<BaseBean>


    /**
     * 修改密码
     */
    @GET("applet/mine/index/updatePassword")
    fun modifyPwd(@QueryMap params: LinkedHashMap<String, Any>): Observable<BaseBean>


    /**
     * 获取每日自动加积分
     */
    @GET("applet/user/sign/day")
    fun everyDayJiFen(): Observable<EveryDayJiFen>

    /**
     * 支付宝信息检验
     */
    @GET("applet/user/alipay/system/get")
    fun alipayAuth(): Observable<PayInfo>


    /**
     * 支付宝信息上传
     */
    @GET("applet/user/alipay/system/oauth")
    fun alipayBind(@QueryMap params: LinkedHashMap<String, Any>): Observable<BaseBean>


    /**
     * 购买VIP
     */
    @POST("applet/system/type/buyVip")
    fun buyVip(@Body params: LinkedHashMap<String, Any>): Observable<BuyVipInfo>


    /**
     * 获取邀请码
     */
    @GET("applet/mine/index/get/invitation/code")
    fun getInvitationCode(): Observable<InvitationCode>


    /**
     * 解锁剧集列表
     */
    @GET("applet/mf/advertising/integral/unlock/playlet/list")
    fun unlockPlayList(): Observable<UnlockPlayListInfo>

    /**
     * 解锁剧集
     */
    @POST("applet/mf/advertising/integral/pay")
    fun unlockPlay(@Body params: LinkedHashMap<String, Any>): Observable<PayInfo>


    /**
     * 积分兑换短剧
     */
    @POST("applet/mf/integral/vip/conversionPlaylet")
    fun integralForVipPlaylet(@Body params: LinkedHashMap<String, Any>): Observable<BaseBean>


    /**
     * 下载应用程序
     */
    @GET("applet/mine/recommendation/task/recommend/one")
    fun getDownloadApp():Observable<DownloadApp>

}
