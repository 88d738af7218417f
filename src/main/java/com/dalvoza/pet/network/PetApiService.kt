package com.dalvoza.pet.network

import com.calrolix.lib_core.storage.UserInfo
import com.dalvoza.pet.model.request.ChatContentReq
import com.dalvoza.pet.model.request.ChatCountBuyReq
import com.dalvoza.pet.model.request.DoneTaskReq
import com.dalvoza.pet.model.request.DressUpReq
import com.dalvoza.pet.model.request.DynamicCreateReq
import com.dalvoza.pet.model.request.DynamicListReq
import com.dalvoza.pet.model.request.ExchangeDressReq
import com.dalvoza.pet.model.request.GiveDigitalShowReq
import com.dalvoza.pet.model.request.MergeSuitReq
import com.dalvoza.pet.model.request.PageListReq
import com.dalvoza.pet.model.request.UpdateDressReq
import com.dalvoza.pet.model.request.UseDressReq
import com.dalvoza.pet.model.response.ChatContentModel
import com.dalvoza.pet.model.response.ChatCountBuyConfigModel
import com.dalvoza.pet.model.response.ChatCountModel
import com.dalvoza.pet.model.response.DigitalShowDetailInfoModel
import com.dalvoza.pet.model.response.DressUpListModel
import com.dalvoza.pet.model.response.DressUpModel
import com.dalvoza.pet.model.response.GiveSkinListModel
import com.dalvoza.pet.model.response.PetFriendModel
import com.dalvoza.pet.model.response.TaskModel
import com.dalvoza.pet.model.response.TrendsModel
import com.dalvoza.pet.model.response.UserBindStatusModel
import com.dalvoza.pet.model.response.UserInfoModel
import com.dalvoza.pet.model.response.WalletRecordListModel

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.QueryMap

/**
 * 宠物游戏网络请求接口
 */

interface PetApiService {

    //查询配置的宠物，可使用装扮玩偶
    @GET(PetApiConstant.Pet_User_DigitalShow_By_DressUp)
    suspend fun userDigitalShowByDressUp(@QueryMap params: Map<String, @JvmSuppressWildcards Any>): PetBaseResp<List<DressUpModel>>

    //查询配置的宠物基础形象
    @POST(PetApiConstant.Pet_User_DressUp)
    suspend fun getDressUp(@Body req: DressUpReq): PetBaseResp<DressUpListModel>

    /**
     * 创建宠物
     */
    @POST(PetApiConstant.Pet_User_Create)
    suspend fun createUser(@Body req: SexResq): PetBaseResp<UserInfoModel>


    //完成任务
    @POST(PetApiConstant.Pet_User_Task_Done)
    suspend fun doneTask(@Body req: DoneTaskReq): PetBaseResp<String>

    //广告任务
    @POST(PetApiConstant.Pet_User_Ad_Task_Done)
    suspend fun doneAdTask(@Body req: DoneTaskReq): PetBaseResp<String>

    //视频任务完成
    @POST(PetApiConstant.Pet_User_Video_Task_Done)
    suspend fun doneVideoTask(@Body req: DoneTaskReq): PetBaseResp<String>

    //合成套装
    @POST(PetApiConstant.Pet_User_Merge_Suit)
    suspend fun userMergeSuit(@Body req: MergeSuitReq): PetBaseResp<String>

    //换装
    @POST(PetApiConstant.Pet_User_Dress_Up)
    suspend fun putOnDressUp(@Body req: UpdateDressReq): PetBaseResp<String>


    //获取html的CDN地址
    @GET(PetApiConstant.U_Get_Cdn_Url)
    suspend fun getCdnUrl(): PetBaseResp<String>

    //获取宠物信息
    @GET(PetApiConstant.Pet_Get_UserInfo)
    suspend fun getPetInfo(): PetBaseResp<UserInfoModel>

    //获取用户信息
    @GET(PetApiConstant.U_GET_USER_INFO)
    suspend fun getUserInfo(): PetBaseResp<UserInfo>

    //获取聊天次数
    @GET(PetApiConstant.Pet_Get_Chat_Count)
    suspend fun getChatCount(): PetBaseResp<ChatCountModel>


    //消息内容
    @POST(PetApiConstant.Pet_Chat_Content)
    suspend fun getChatContent(@Body req: ChatContentReq): PetBaseResp<ChatContentModel>

    //钱包记录
    @POST(PetApiConstant.Pet_User_Wallet_Detail)
    suspend fun getWalletDetail(@Body req: PageListReq): PetBaseResp<WalletRecordListModel>

    //购买聊天次数
    @POST(PetApiConstant.Pet_Chat_Count_Buy)
    suspend fun chatCountBuy(@Body req: ChatCountBuyReq): PetBaseResp<Boolean>

    //聊天工具箱配置
    @GET(PetApiConstant.Pet_Chat_Count_Buy_Config)
    suspend fun chatCountBuyConfig(): PetBaseResp<List<ChatCountBuyConfigModel>>

    //提示列表
    @GET(PetApiConstant.Pet_Chat_Tips)
    suspend fun getPetChatTips(): PetBaseResp<List<String>>

    //装扮兑换
    @POST(PetApiConstant.Pet_User_Buy_DressUp)
    suspend fun exchangeDress(@Body req: ExchangeDressReq): PetBaseResp<List<String>>

    //使用装扮
    @POST(PetApiConstant.Pet_User_Use_DressUp)
    suspend fun useDressUp(@Body req: UseDressReq): PetBaseResp<String>

    //获取用户动态列表
    @POST(PetApiConstant.Pet_User_Dynamic_List)
    suspend fun getUserDynamicList(@Body req: DynamicListReq): PetBaseResp<List<TrendsModel>>

    //发布用户动态
    @POST(PetApiConstant.Pet_User_Dynamic_Release)
    suspend fun userDynamicRelease(@Body req: DynamicCreateReq): PetBaseResp<Boolean>

    //删除用户动态
    @POST(PetApiConstant.Pet_User_Dynamic_Delete)
    suspend fun userDynamicDelete(@Body req: DynamicCreateReq): PetBaseResp<Boolean>

    //合成数字馆列表
    @GET(PetApiConstant.Pet_Digital_Show_By_Suit)
    suspend fun digitalShowBySuit(@QueryMap params: Map<String, @JvmSuppressWildcards Any>): PetBaseResp<List<DressUpModel>>

    //赠送列表
    @POST(PetApiConstant.Pet_GET_GIVE_LIST)
    suspend fun getGiveList(@Body req: PageListReq): PetBaseResp<GiveSkinListModel>

    //用户所拥有的数字套装
    @GET(PetApiConstant.Pet_User_Backpakc_Dress_Up)
    suspend fun getBackPack(@QueryMap params: Map<String, @JvmSuppressWildcards Any>): PetBaseResp<List<DressUpModel>>

    //用户赠送数字馆玩偶
    @POST(PetApiConstant.Pet_User_Give_DigitalShow)
    suspend fun userGiveDigitalShow(@Body req: GiveDigitalShowReq): PetBaseResp<Boolean>

    //查询好友列表
    @GET(PetApiConstant.Pet_Friend_List)
    suspend fun getFriendList(@QueryMap params: Map<String, @JvmSuppressWildcards Any>): PetBaseResp<List<PetFriendModel>>

    //领取数字馆
    @POST(PetApiConstant.Pet_PICK_UP)
    suspend fun toPickUp(@Body req: GiveDigitalShowReq): PetBaseResp<String>

    //获取任务列表
    @GET(PetApiConstant.Pet_User_Task_Day)
    suspend fun getTaskList(): PetBaseResp<List<TaskModel>>

    //查询用户绑定
    @GET(PetApiConstant.U_Get_User_Bind_Status)
    suspend fun getUserBindStatus(): PetBaseResp<UserBindStatusModel>

    //数字馆详情
    @GET(PetApiConstant.Pet_Digital_Show_Detail_Info)
    suspend fun getDigitalShowDetailInfo(): PetBaseResp<DigitalShowDetailInfoModel>


}
