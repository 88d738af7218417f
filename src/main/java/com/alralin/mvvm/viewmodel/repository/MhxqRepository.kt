/*
 * Wraps each backend endpoint the app uses in a suspend function that forwards one call to an API
 * service object and returns that call's BaseResp unchanged. Every method except getBaseUrl gets
 * that object afresh from NetService.getApiService(), while getBaseUrl alone reads
 * BaseNetService.apiService. Request data reaches the service in one of several shapes: the
 * request object itself, the result of JsonUtils.entityToMap on it, a single field, a small
 * literal map, a list of multipart parts, or nothing. The class keeps no fields and catches
 * nothing, so any exception a service call throws leaves the suspend function and reaches the
 * caller.
 */
package com.alralin.mvvm.viewmodel.repository

import com.calrolix.lib_core.storage.UserInfo
import com.calrolix.lib_core.storage.UserInfoUtil
import com.calrolix.lib_core.util.JsonUtils
import com.alralin.mvvm.model.request.AddSpeechVoiceVideoJiFenReq
import com.alralin.mvvm.model.request.AlipayAuthBindReq
import com.alralin.mvvm.model.request.AppLoginReq
import com.alralin.mvvm.model.request.AppletQrcodeReq
import com.alralin.mvvm.model.request.ApplyWithdrawReq
import com.alralin.mvvm.model.request.BindRealNameReq
import com.alralin.mvvm.model.request.BindWxReq
import com.alralin.mvvm.model.request.DspLogInfoReq
import com.alralin.mvvm.model.request.GetCodeReq
import com.alralin.mvvm.model.request.GetHistoryCollectReq
import com.alralin.mvvm.model.request.GetUserInfoByIdReq
import com.alralin.mvvm.model.request.GetVideoJiFenReq
import com.alralin.mvvm.model.request.IntegralForPlayletReq
import com.alralin.mvvm.model.request.IntegralForVipConfigReq
import com.alralin.mvvm.model.request.IntegralForVipReq
import com.alralin.mvvm.model.request.OcrSaveInfoReq
import com.alralin.mvvm.model.request.OcrTokenModel
import com.alralin.mvvm.model.request.OneKeyLoginReq
import com.alralin.mvvm.model.request.PayForUnlockOrVipReq
import com.alralin.mvvm.model.request.PlayletActionReq
import com.alralin.mvvm.model.request.SaveAndGetPlayletLogReq
import com.alralin.mvvm.model.request.UpdateLocationInfoReq
import com.alralin.mvvm.model.request.UpdateNicknameReq
import com.alralin.mvvm.model.request.UpdateUserInfoReq
import com.alralin.mvvm.model.response.AdConfigInfo
import com.alralin.mvvm.model.response.AppVersionInfoV2
import com.alralin.mvvm.model.response.BaseResp
import com.alralin.mvvm.model.response.BaseUrlModel
import com.alralin.mvvm.model.response.GetSelfAdDetailModel
import com.alralin.mvvm.model.response.GetVideoJiFen
import com.alralin.mvvm.model.response.IntegralForVipConfigBean
import com.alralin.mvvm.model.response.IntegralForVipInfoModel
import com.alralin.mvvm.model.response.InviteWithdrawInfoModel
import com.alralin.mvvm.model.response.MentorWxModel
import com.alralin.mvvm.model.response.PlayletInfoModel
import com.alralin.mvvm.model.response.PublicResult
import com.alralin.mvvm.model.response.SharePosterModel
import com.alralin.mvvm.model.response.SpeechVoiceCountBean
import com.alralin.mvvm.model.response.UnlockPlayletConfigBean
import com.alralin.mvvm.model.response.UnlockPlayletListModel
import com.alralin.mvvm.model.response.UpdateAvatarBean
import com.alralin.mvvm.model.response.UserBindStatusModel
import com.alralin.mvvm.model.response.UserCashValueInfoBean
import com.alralin.mvvm.model.response.UserInformationModel
import com.alralin.mvvm.model.response.VideoHistoryCollectBean
import com.alralin.mvvm.model.response.WalletInfoBean
import com.alralin.mvvm.model.response.WithdrawPrizeBean
import com.alralin.mvvm.network.BaseNetService
import com.alralin.mvvm.network.NetService

import okhttp3.MultipartBody

/**
 * Has no constructor parameters or fields; all state sits behind the service holders it calls.
 */
class MhxqRepository {

    /**
     * The only method here that uses BaseNetService instead of NetService; it reads the apiService
     * property directly and takes no arguments.
     */
    suspend fun getBaseUrl(): BaseResp<ArrayList<BaseUrlModel>> {
        return BaseNetService.apiService
            .getBaseUrl()
    }

    /**
     * The map holds exactly one entry, key "type" with a fixed string value, so callers cannot
     * choose another type through this method; linkedMapOf keeps insertion order if more entries
     * are added.
     */
    suspend fun getVersionInfo(): BaseResp<AppVersionInfoV2> {
        return NetService.getApiService()
            .getVersionInfo(linkedMapOf("type" to "mfAndroid"))
    }

    suspend fun getAdConfigInfo(): BaseResp<AdConfigInfo> {
        return NetService.getApiService()
            .getAdConfig()
    }

    /**
     * oneKeyLogin and appLogin both yield a BaseResp wrapping UserInfo; the request goes through
     * JsonUtils.entityToMap and the value that call returns is what the service receives, not the
     * request object.
     */
    suspend fun oneKeyLogin(req: OneKeyLoginReq): BaseResp<UserInfo> {
        return NetService.getApiService()
            .loginOne(JsonUtils.entityToMap(req))
    }

    suspend fun appLogin(req: AppLoginReq): BaseResp<UserInfo> {
        return NetService.getApiService()
            .appLogin(JsonUtils.entityToMap(req))
    }

    suspend fun getCode(req: GetCodeReq): BaseResp<String> {
        return NetService.getApiService()
            .getCode(JsonUtils.entityToMap(req))
    }

    /**
     * Takes an AppLoginReq, the same request type as appLogin, rather than the GetCodeReq that
     * getCode uses, and likewise passes it through JsonUtils.entityToMap.
     */
    suspend fun getCodeByImgCode(req: AppLoginReq): BaseResp<String> {
        return NetService.getApiService()
            .getCodeByImgCode(JsonUtils.entityToMap(req))
    }

    /**
     * Only req.userId is forwarded; any other fields the request carries do not reach the service.
     */
    suspend fun getUserInfoById(req: GetUserInfoByIdReq): BaseResp<UserInfo> {
        return NetService.getApiService()
            .getUserInfoById(req.userId)
    }

    suspend fun getUserInfo(): BaseResp<UserInfo> {
        return NetService.getApiService()
            .getUserInfo()
    }

    /**
     * Here and in getSpeechVoiceVideoJiFen the request object is passed as it stands, without the
     * map conversion; both return the same GetVideoJiFen response type.
     */
    suspend fun getVideoJiFen(req: GetVideoJiFenReq): BaseResp<GetVideoJiFen> {
        return NetService.getApiService()
            .getVideoJiFen(req)
    }
    suspend fun getSpeechVoiceVideoJiFen(req: AddSpeechVoiceVideoJiFenReq): BaseResp<GetVideoJiFen> {
        return NetService.getApiService()
            .getSpeechVoiceVideoJiFen(req)
    }

    suspend fun getWallet(): BaseResp<WalletInfoBean> {
        return NetService.getApiService()
            .getWallet()
    }

    suspend fun integralForVipList(): BaseResp<List<IntegralForVipInfoModel>> {
        UserInfoUtil.getSessionId()
        return NetService.getApiService().integralForVipList()
    }

    /**
     * Unlike integralForVip below, which passes its request object whole, this method converts the
     * request with JsonUtils.entityToMap first.
     */
    suspend fun integralForVipConfig(req: IntegralForVipConfigReq): BaseResp<IntegralForVipConfigBean> {
        return NetService.getApiService()
            .integralForVipConfig(JsonUtils.entityToMap(req))
    }

    suspend fun integralForVip(req: IntegralForVipReq): BaseResp<String> {
        return NetService.getApiService()
            .integralForVip(req)
    }

    suspend fun integralForPlaylet(req: IntegralForPlayletReq): BaseResp<String> {
        return NetService.getApiService()
            .integralForPlaylet(req)
    }

    /**
     * Takes no arguments; like unlockPlayConfig it returns a list inside BaseResp, and whatever
     * list the service returns, empty or not, is handed on untouched.
     */
    suspend fun unlockPlayList(): BaseResp<List<UnlockPlayletListModel>> {
        return NetService.getApiService()
            .unlockPlayList()
    }

    /**
     * Builds a one-entry map whose "advertiserType" value is the Int argument itself; for example,
     * advertiserType 2 sends the pair "advertiserType" to 2, with no range check here.
     */
    suspend fun getUnlockVideoJiFen(advertiserType: Int): BaseResp<PublicResult> {
        return NetService.getApiService()
            .getUnlockVideoJiFen(linkedMapOf("advertiserType" to advertiserType))
    }

    /**
     * dspLogInfo, unlockPlay and applyWithdraw all pass their request objects unconverted and
     * return a BaseResp of String.
     */
    suspend fun dspLogInfo(req: DspLogInfoReq): BaseResp<String> {
        return NetService.getApiService()
            .dspLogInfo(req)
    }

    suspend fun getSelfAdInfo(): BaseResp<GetSelfAdDetailModel> {
        return NetService.getApiService().getSelfAdInfo()
    }

    suspend fun getCashInfo(): BaseResp<UserCashValueInfoBean> {
        return NetService.getApiService()
            .getCashInfo()
    }

    suspend fun unlockPlay(req: PayForUnlockOrVipReq): BaseResp<String> {
        return NetService.getApiService()
            .unlockPlay(req)
    }

    suspend fun unlockPlayConfig(): BaseResp<List<UnlockPlayletConfigBean>> {
        return NetService.getApiService()
            .unlockPlayConfig()
    }
    suspend fun applyWithdraw(req: ApplyWithdrawReq): BaseResp<String> {
        return NetService.getApiService()
            .applyWithdraw(req)
    }

    /**
     * The String is returned as is and not stored by the repository, so callers that need it again
     * must keep it or call again.
     */
    suspend fun getCdnUrl(): BaseResp<String> {
        return NetService.getApiService()
            .getCdnUrl()
    }

    /**
     * Follows the same single-entry map pattern as getUnlockVideoJiFen, keyed "type"; the Int is
     * sent as given.
     */
    suspend fun activityAdd(type: Int): BaseResp<PublicResult> {
        return NetService.getApiService()
            .activityAdd(linkedMapOf("type" to type))
    }

    suspend fun getPrizeList(): BaseResp<List<WithdrawPrizeBean>> {
        return NetService.getApiService()
            .getPrizeList()
    }

    /**
     * getTopList below returns the same VideoHistoryCollectBean type but takes no request, whereas
     * this method sends GetHistoryCollectReq through JsonUtils.entityToMap.
     */
    suspend fun getHistoryCollectList(req: GetHistoryCollectReq): BaseResp<VideoHistoryCollectBean> {
        return NetService.getApiService()
            .getHistoryCollectList(JsonUtils.entityToMap(req))
    }

    suspend fun getTopList(): BaseResp<VideoHistoryCollectBean> {
        return NetService.getApiService()
            .getTopList()
    }

    /**
     * The parts list goes straight to the service; building each MultipartBody.Part, including its
     * form name and media type, is left to the caller.
     */
    suspend fun updateAvatar(req: List<MultipartBody.Part>): BaseResp<UpdateAvatarBean> {
        return NetService.getApiService().updateAvatar(req)
    }

    /**
     * updateNickname and updateUserInfo both convert their requests with JsonUtils.entityToMap and
     * return a BaseResp of String.
     */
    suspend fun updateNickname(req: UpdateNicknameReq): BaseResp<String> {
        return NetService.getApiService().updateNickname(JsonUtils.entityToMap(req))
    }

    suspend fun updateUserInfo(req: UpdateUserInfoReq): BaseResp<String> {
        return NetService.getApiService().updateUserInfo(JsonUtils.entityToMap(req))
    }

    suspend fun getSpeechVoiceCount(): BaseResp<SpeechVoiceCountBean> {
        return NetService.getApiService().getSpeechVoiceCount()
    }

    suspend fun goSpeechVoiceAdd(): BaseResp<String> {
        return NetService.getApiService().goSpeechVoiceAdd()
    }

    /**
     * Passes the AppletQrcodeReq object whole, while getAppQrcode next to it sends no request
     * data.
     */
    suspend fun getAppletQrcode(req: AppletQrcodeReq): BaseResp<String> {
        return NetService.getApiService().getAppletQrcode(req)
    }
    suspend fun getAppQrcode(): BaseResp<String> {
        return NetService.getApiService().getAppQrcode()
    }
    suspend fun getSharePoster(): BaseResp<SharePosterModel> {
        return NetService.getApiService().getSharePoster()
    }

    /**
     * The repository name getInviteWithdrawInfo differs from the service method inviteWithdrawInfo
     * it calls, so a search by one name will not find the other.
     */
    suspend fun getInviteWithdrawInfo(): BaseResp<InviteWithdrawInfoModel> {
        return NetService.getApiService().inviteWithdrawInfo()
    }

    suspend fun getMentorWx(): BaseResp<MentorWxModel> {
        return NetService.getApiService().getMentorWx()
    }

    /**
     * Passes the location request whole and returns PublicResult, the same wrapper type used by
     * activityAdd, getUnlockVideoJiFen and the bind calls.
     */
    suspend fun updateLocationInfo(req: UpdateLocationInfoReq): BaseResp<PublicResult> {
        return NetService.getApiService().updateLocationInfo(req)
    }

    /**
     * playletAction, csjPlayletCollectList and theatreDramaAction all take a PlayletActionReq
     * converted by JsonUtils.entityToMap but call different service methods; playletAction and
     * theatreDramaAction return String while csjPlayletCollectList returns a list.
     */
    suspend fun playletAction(req: PlayletActionReq): BaseResp<String> {
        return NetService.getApiService().playletAction(JsonUtils.entityToMap(req))
    }

    /**
     * Spells out java.util.ArrayList, which on the JVM is the same class as the Kotlin ArrayList
     * used in getBaseUrl's return type.
     */
    suspend fun getCsjPlayletLog(req: SaveAndGetPlayletLogReq): BaseResp<java.util.ArrayList<PlayletInfoModel>> {
        return NetService.getApiService().getCsjPlayletLog(JsonUtils.entityToMap(req))
    }

    suspend fun csjPlayletCollectList(req: PlayletActionReq): BaseResp<java.util.ArrayList<PlayletInfoModel>> {
        return NetService.getApiService().csjPlayletCollectList(JsonUtils.entityToMap(req))
    }

    suspend fun getUserBindStatus(): BaseResp<UserBindStatusModel> {
        return NetService.getApiService().getUserBindStatus()
    }

    suspend fun bindRealName(req: BindRealNameReq): BaseResp<String> {
        return NetService.getApiService().bindRealName(JsonUtils.entityToMap(req))
    }

    /**
     * Takes no input, whereas alipayAuthBind below sends AlipayAuthBindReq, converted with
     * JsonUtils.entityToMap, to a service method named alipayBind, so the repository and service
     * names differ there.
     */
    suspend fun alipayAuth(): BaseResp<String> {
        return NetService.getApiService().alipayAuth()
    }

    suspend fun alipayAuthBind(req: AlipayAuthBindReq): BaseResp<PublicResult> {
        return NetService.getApiService().alipayBind(JsonUtils.entityToMap(req))
    }

    suspend fun bindWx(req: BindWxReq): BaseResp<PublicResult> {
        return NetService.getApiService().bindWx(JsonUtils.entityToMap(req))
    }

    /**
     * The name toGetImproveRate differs from the service method getImproveRate it calls, and the
     * result type is UserInformationModel.
     */
    suspend fun toGetImproveRate(): BaseResp<UserInformationModel> {
        return NetService.getApiService().getImproveRate()
    }

    suspend fun theatreDramaAction(req: PlayletActionReq): BaseResp<String> {
        return NetService.getApiService().theatreDramaAction(JsonUtils.entityToMap(req))
    }

    /**
     * The count comes back wrapped in BaseResp of Int and is not checked or defaulted here.
     */
    suspend fun getRealNameCount(): BaseResp<Int> {
        return NetService.getApiService().getRealNameCount()
    }

    /**
     * ocrGetSTSToken2 and ocrGetConfigId take no input; the save call below passes OcrSaveInfoReq
     * whole and returns a BaseResp of Boolean.
     */
    suspend fun ocrGetSTSToken2(): BaseResp<OcrTokenModel> {
        return NetService.getApiService().ocrGetSTSToken2()
    }

    suspend fun ocrGetConfigId(): BaseResp<String> {
        return NetService.getApiService().ocrGetConfigId()
    }

    suspend fun ocrSaveVolcengineInfo(req: OcrSaveInfoReq): BaseResp<Boolean> {
        return NetService.getApiService().ocrSaveVolcengineInfo(req)
    }
}
