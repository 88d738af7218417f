/*
 * Declares the backend's HTTP endpoints as Retrofit suspend functions. Retrofit builds a proxy
 * from this interface, which StarNetService holds, and turns each annotation into a request. It
 * decodes each body with its configured converter into a StarBaseResp, whose type argument is the
 * payload. GET calls take their filters through a query map and POST calls send a request object
 * as the body. The caller then reads code, msg and data through StarBaseResp.fetchData.
 */
package com.dalvoza.star.network

import com.calrolix.lib_core.storage.UserInfo
import com.dalvoza.star.model.AppletQrcodeReq
import com.dalvoza.star.model.BalanceWithdrawReq
import com.dalvoza.star.model.BannerModel
import com.dalvoza.star.model.BindBankCardInfoModel
import com.dalvoza.star.model.GoodsBuyReq
import com.dalvoza.star.model.MaterialConfigListModel
import com.dalvoza.star.model.PlayletListBean
import com.dalvoza.star.model.PlayletSearchListBean
import com.dalvoza.star.model.PublicResult
import com.dalvoza.star.model.SharePosterModel
import com.dalvoza.star.model.StarMapAccountAddReq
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
import com.dalvoza.star.model.UpdateAlipayInfoReq
import com.dalvoza.star.model.UserMaterialInfoModel
import com.dalvoza.star.model.VipCoinPayByBankCardReq
import com.dalvoza.star.model.WithdrawResultModel
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.QueryMap

/**
 * Every method returns StarBaseResp directly rather than Response. So an HTTP error status or a
 * transport failure is thrown from the suspend call as an exception, while errors the server
 * reports inside a successful reply show up only in StarBaseResp.code.
 */
interface StarApiService {

    @GET("applet/system/type/getUserInfo")
    suspend fun getUserInfo(): StarBaseResp<UserInfo>

    @GET("applet/mine/recommendation/task/poster/list")
    suspend fun getSharePoster(): StarBaseResp<SharePosterModel>

    /**
     * The converter serializes AppletQrcodeReq as the POST body; the result is a bare string in
     * data, with no model around it.
     */
    @POST("applet/mf/wx/min/get/unlimited/qRCode")
    suspend fun getAppletQrcode(@Body request: AppletQrcodeReq): StarBaseResp<String>

    @POST("applet/mine/index/inviteQrcode")
    suspend fun getAppQrcode(): StarBaseResp<String>

    @GET("applet/playlet/mf/search/record/get")
    suspend fun playletSearchLog(): StarBaseResp<List<String>>

    @GET("applet/playlet/mf/search/record/clear")
    suspend fun playletSearchLogClear(): StarBaseResp<PublicResult>

    @GET("applet/playlet/mf/search/page/list")
    suspend fun playletSearch(@QueryMap params: Map<String, @JvmSuppressWildcards Any>): StarBaseResp<PlayletSearchListBean>

    @GET("applet/explore/classifyMaterialList")
    suspend fun getStarPushPlaylet(@QueryMap params: Map<String, @JvmSuppressWildcards Any>): StarBaseResp<PlayletListBean>

    @GET("applet/explore/recommendList")
    suspend fun getStarPushBanner(@QueryMap params: Map<String, @JvmSuppressWildcards Any>): StarBaseResp<List<BannerModel>>

    /**
     * This is the first path that starts with a slash, which Retrofit resolves from the host root;
     * a path without the slash is appended to the base URL's own path. With a base URL ending in
     * /v1/, playletSearch goes to /v1/applet/playlet/mf/search/page/list, but this call goes to
     * /applet/mf/ju/get/link. Both forms are mixed below, so adding or removing a slash moves the
     * request whenever the base URL has a path.
     */
    @GET("/applet/mf/ju/get/link")
    suspend fun getStarMovieLink(@QueryMap params: Map<String, @JvmSuppressWildcards Any>): StarBaseResp<String>

    @GET("/applet/mf/jh/movie/page/list")
    suspend fun getStarMovieTicket(@QueryMap params: Map<String, @JvmSuppressWildcards Any>): StarBaseResp<StarMovieTicketListModel>

    @GET("/applet/dz/getQrCode")
    suspend fun getStarQrcode(@QueryMap params: Map<String, @JvmSuppressWildcards Any>): StarBaseResp<String>

    /**
     * Both material-package POSTs return a bare string in data, so no model describes what the
     * server puts there.
     */
    @POST("/applet/materialPackage/order/buy")
    suspend fun materialBuy(@Body request: GoodsBuyReq): StarBaseResp<String>

    @POST("/applet/materialPackage/order/bf/confirmPay")
    suspend fun materialBuyBfConfirm(@Body request: VipCoinPayByBankCardReq): StarBaseResp<String>

    /**
     * getReceiveMaterialList and getMaterialShopList decode into the same
     * List<StarReceiveMaterialModel>, and getMaterial decodes into a single one, so a field change
     * in that model affects all three.
     */
    @GET("/applet/materialPackage/myMaterials")
    suspend fun getReceiveMaterialList(@QueryMap params: Map<String, @JvmSuppressWildcards Any>): StarBaseResp<List<StarReceiveMaterialModel>>

    @GET("/applet/materialPackage/receive")
    suspend fun getMaterial(@QueryMap params: Map<String, @JvmSuppressWildcards Any>): StarBaseResp<StarReceiveMaterialModel>

    /**
     * These two GETs carry no parameters, so the path alone selects what the server does.
     */
    @GET("/applet/materialPackage/advertisementReceive")
    suspend fun getMaterialByAd(): StarBaseResp<String>

    @GET("/applet/materialPackage/newUReceive")
    suspend fun getMaterialByNewUser(): StarBaseResp<String>

    @GET("/applet/materialPackage/materialsShop")
    suspend fun getMaterialShopList(@QueryMap params: Map<String, @JvmSuppressWildcards Any>): StarBaseResp<List<StarReceiveMaterialModel>>

    @GET("/applet/materialPackage/list")
    suspend fun getMaterialConfigList(): StarBaseResp<List<MaterialConfigListModel>>

    @GET("/applet/materialPackage/userMaterialInfo")
    suspend fun getUserMaterialInfo(): StarBaseResp<UserMaterialInfoModel>

    @GET("applet/douyin/mount/getBindingDouyinList")
    suspend fun getStarPushBindDouyinList(): StarBaseResp<List<StarPushBindDouyinModel>>

    @GET("applet/douyin/mount/getAgentLink2")
    suspend fun getStarPushDouyinLink(@QueryMap params: Map<String, @JvmSuppressWildcards Any>): StarBaseResp<String>

    @GET("applet/douyin/mount/getMiniProgramList")
    suspend fun getStarPushDouyinMiniProgramList(@QueryMap params: Map<String, @JvmSuppressWildcards Any>): StarBaseResp<List<StarPushTheatreModel>>

    /**
     * StarMapTaskListModel is also the payload of getStarMapHomeTaskList, getStarMapTaskList,
     * getStarMapHomeTaskListMore and starSearchTask, so these five calls share one model.
     */
    @GET("applet/douyin/mount/getTaskList")
    suspend fun getStarPushDouyinTaskPlayletList(@QueryMap params: Map<String, @JvmSuppressWildcards Any>): StarBaseResp<StarMapTaskListModel>

    @GET("/applet/mf/yk/get/link")
    suspend fun getStarPushYkDouyinLink(@QueryMap params: Map<String, @JvmSuppressWildcards Any>): StarBaseResp<String>

    @GET("/applet/mf/my/get/link")
    suspend fun getStarPushAppletLink(@QueryMap params: Map<String, @JvmSuppressWildcards Any>): StarBaseResp<String>

    @GET("/applet/mf/jl/task/get/link")
    suspend fun getStarMapTaskLink(@QueryMap params: Map<String, @JvmSuppressWildcards Any>): StarBaseResp<String>

    @GET("/applet/mf/jl/task/list")
    suspend fun getStarMapHomeTaskList(): StarBaseResp<StarMapTaskListModel>

    @GET("/applet/mf/jl/task/brand/list")
    suspend fun getStarMapTaskBrandList(): StarBaseResp<List<String>>

    @GET("/applet/mf/jl/task/page/list")
    suspend fun getStarMapTaskList(@QueryMap params: Map<String, @JvmSuppressWildcards Any>): StarBaseResp<StarMapTaskListModel>

    @GET("/applet/mf/jl/task/user/star/info/page/list")
    suspend fun getStarMapAccountList(@QueryMap params: Map<String, @JvmSuppressWildcards Any>): StarBaseResp<StarMapAccountListModel>

    @GET("/applet/mf/jl/task/page")
    suspend fun getStarMapHomeTaskListMore(@QueryMap params: Map<String, @JvmSuppressWildcards Any>): StarBaseResp<StarMapTaskListModel>

    @POST("/applet/mf/jl/task/add/star/account/info")
    suspend fun toStarMapAccountAdd(@Body req: StarMapAccountAddReq): StarBaseResp<String>

    /**
     * Of the seven POST calls, only this one and updateAlipayInfo decode a model; the other five
     * return a bare string in data.
     */
    @POST("applet/mine/recommendation/task/withdrawal")
    suspend fun balanceWithdraw(@Body req: BalanceWithdrawReq): StarBaseResp<WithdrawResultModel>

    /**
     * StarBaseResp.fetchCdnData hands msg rather than data to its success callback, so which field
     * the caller reads depends on the fetch method it uses.
     */
    @GET("applet/mine/index/getCdnUrl")
    suspend fun getCdnUrl(): StarBaseResp<String>

    @GET("/applet/user/bankInfo/list")
    suspend fun getMyBindBankCardList(@QueryMap params: Map<String, @JvmSuppressWildcards Any>): StarBaseResp<List<BindBankCardInfoModel>>

    @GET("/applet/douyin/miniProgram/douYinId/page/list")
    suspend fun getStarDouyinList(@QueryMap params: Map<String, @JvmSuppressWildcards Any>): StarBaseResp<StarPushDouyinListModel>

    /**
     * getStarDouyinAdd and getStarDouyinDelete are GETs, so their arguments travel as URL query
     * pairs, not in a body.
     */
    @GET("/applet/douyin/miniProgram/add/douYinId")
    suspend fun getStarDouyinAdd(@QueryMap params: Map<String, @JvmSuppressWildcards Any>): StarBaseResp<String>

    @GET("/applet/douyin/miniProgram/del/douYinId")
    suspend fun getStarDouyinDelete(@QueryMap params: Map<String, @JvmSuppressWildcards Any>): StarBaseResp<String>

    @GET("applet/user/promotion/command/getCommand")
    suspend fun getStarPushCommand(@QueryMap params: Map<String, @JvmSuppressWildcards Any>): StarBaseResp<String>

    /**
     * StarPushIncomeDataModel is also the payload of getStarPushNovelData, getStarPushIncomeData2,
     * getStarPushOrderTotalData and getStarPushRealizedData.
     */
    @GET("applet/user/promotion/command/commission/data")
    suspend fun getStarPushIncomeData(): StarBaseResp<StarPushIncomeDataModel>

    @GET("applet/user/promotion/command/get/identity")
    suspend fun getStarPushPerk(@QueryMap params: Map<String, @JvmSuppressWildcards Any>): StarBaseResp<StarPushPerkModel>

    /**
     * StarPushOrderInfoModel is shared by this call, getStarPushOrderData, getStarPushOrderList
     * and getStarPushRealizedOrderList.
     */
    @GET("applet/user/promotion/command/dy/video/data")
    suspend fun getStarPushDyOrder(@QueryMap params: Map<String, @JvmSuppressWildcards Any>): StarBaseResp<StarPushOrderInfoModel>

    @GET("applet/user/promotion/command/dy/video/total/data")
    suspend fun getStarPushDyOrderDetail(@QueryMap params: Map<String, @JvmSuppressWildcards Any>): StarBaseResp<List<StarPushDyOrderDetailModel>>

    @GET("applet/user/promotion/command/order/list")
    suspend fun getStarPushOrderData(@QueryMap params: Map<String, @JvmSuppressWildcards Any>): StarBaseResp<StarPushOrderInfoModel>

    @GET("applet/user/promotion/command/invite/user/data")
    suspend fun getStarPushInviteLog(@QueryMap params: Map<String, @JvmSuppressWildcards Any>): StarBaseResp<StarPushInviteInfoModel>

    /**
     * getStarWithdrawLog and getStarSettleLog hit the same path and decode the same list; this one
     * sends a query map and the other sends none.
     */
    @GET("/applet/douyin/mount/purse/info/list")
    suspend fun getStarWithdrawLog(@QueryMap params: Map<String, @JvmSuppressWildcards Any>): StarBaseResp<List<StarWithdrawLogItemModel>>

    @GET("/applet/douyin/mount/purse/info/list")
    suspend fun getStarSettleLog(): StarBaseResp<List<StarWithdrawLogItemModel>>

    @POST("applet/app/user/update/alipay")
    suspend fun updateAlipayInfo(@Body request: UpdateAlipayInfoReq): StarBaseResp<UpdateAlipayInfoModel>

    @GET("/applet/video/course/list")
    suspend fun getStarCourseList(): StarBaseResp<List<StarPushCourseModel>>

    @GET("/applet/mf/advertising/integral/withdraw/service/charge")
    suspend fun getServiceCharge(): StarBaseResp<String>

    @GET("applet/mine/index/getWxGZHUrl")
    suspend fun getWxZGHUrl(@QueryMap params: Map<String, @JvmSuppressWildcards Any>): StarBaseResp<String>

    @GET("/applet/douyin/mount/fiction/order/data/info")
    suspend fun getStarPushNovelData(@QueryMap params: Map<String, @JvmSuppressWildcards Any>): StarBaseResp<StarPushIncomeDataModel>

    @GET("/applet/douyin/mount/commission/data/info")
    suspend fun getStarPushIncomeData2(): StarBaseResp<StarPushIncomeDataModel>

    @GET("/applet/douyin/mount/order/data/info")
    suspend fun getStarPushOrderTotalData(@QueryMap params: Map<String, @JvmSuppressWildcards Any>): StarBaseResp<StarPushIncomeDataModel>

    @GET("applet/douyin/mount/order/list")
    suspend fun getStarPushOrderList(@QueryMap params: Map<String, @JvmSuppressWildcards Any>): StarBaseResp<StarPushOrderInfoModel>

    @GET("/applet/douyin/mount/realization/data/info")
    suspend fun getStarPushRealizedData(@QueryMap params: Map<String, @JvmSuppressWildcards Any>): StarBaseResp<StarPushIncomeDataModel>

    @GET("/applet/douyin/mount/realization/order/list")
    suspend fun getStarPushRealizedOrderList(@QueryMap params: Map<String, @JvmSuppressWildcards Any>): StarBaseResp<StarPushOrderInfoModel>

    @GET("applet/app/user/send_code")
    suspend fun getCode(@QueryMap params: Map<String, @JvmSuppressWildcards Any>): StarBaseResp<String>


    @GET("/applet/douyin/mount/searchTask")
    suspend fun starSearchTask(@QueryMap params: Map<String, @JvmSuppressWildcards Any>): StarBaseResp<StarMapTaskListModel>



}
