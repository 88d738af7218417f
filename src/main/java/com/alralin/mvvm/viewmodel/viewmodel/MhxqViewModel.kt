/*
 * Exposes the app's server calls to screens and publishes each result through LiveData. Each
 * public method wraps one MhxqRepository call in launchOnUI and passes the response to fetchData
 * (getCdnUrl uses fetchCdnData); the success callback writes the payload into one MutableLiveData
 * field that screens observe. Methods return nothing, so a screen learns the outcome only by
 * observing the matching field, and LiveData replays the latest value to any observer that
 * subscribes later. Most methods give only a success callback, so nothing here writes their field
 * on failure; the rest post null, false or an error message, and a few call showLoading first.
 */
package com.alralin.mvvm.viewmodel.viewmodel

import androidx.lifecycle.MutableLiveData

import com.calrolix.lib_core.base.mvvm.BaseViewModel
import com.calrolix.lib_core.storage.UserInfo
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
import com.alralin.mvvm.viewmodel.repository.MhxqRepository
import com.chuanglan.shanyan_sdk.OneKeyLoginManager

import okhttp3.MultipartBody

class MhxqViewModel : BaseViewModel() {
    /**
     * Created on the first method call and then shared by every method, so all requests from this
     * ViewModel go through one repository instance.
     */
    private val repository by lazy { MhxqRepository() }
    /**
     * The fields are var, and an observer is tied to the MutableLiveData instance it subscribed
     * to; replacing a field with a new instance would stop updates reaching existing observers, so
     * callers should only set value on these fields.
     */
    var getBaseUrlResult = MutableLiveData<ArrayList<BaseUrlModel>>()
    /**
     * Unlike oneKeyLoginResult, this field is set to null when appLogin fails, so its observer
     * must treat null as a failed login.
     */
    var appLoginResult = MutableLiveData<UserInfo>()
    var oneKeyLoginResult = MutableLiveData<UserInfo>()
    var getCodeResult = MutableLiveData<String>()
    var getCodeByImgCodeResult = MutableLiveData<String>()
    var getUserInfoByIdResult = MutableLiveData<UserInfo>()
    var getUserInfoResult = MutableLiveData<UserInfo>()
    var getWalletInfoResult = MutableLiveData<WalletInfoBean>()

    var integralForVipInfo = MutableLiveData<List<IntegralForVipInfoModel>>()
    var integralForVipResult = MutableLiveData<String>()
    var integralForPlayletResult = MutableLiveData<String>()
    var getUnlockPlayListResult = MutableLiveData<List<UnlockPlayletListModel>>()
    /**
     * getUnlockVideoJiFen, activityAdd, alipayAuthBind, bindWx and updateLocationInfo publish the
     * raw PublicResult, so any success check on its contents is left to the observer.
     */
    var getUnlockVideoJiFenResult = MutableLiveData<PublicResult>()
    var dspLogInfoResult = MutableLiveData<String>()
    var getSelfAdInfoResult = MutableLiveData<GetSelfAdDetailModel>()
    var getCashInfoResult = MutableLiveData<UserCashValueInfoBean>()
    var getCdnUrlResult = MutableLiveData<String>()
    var activityAddResult = MutableLiveData<PublicResult>()
    var applyWithdrawResult = MutableLiveData<String>()
    var alipayAuthResult = MutableLiveData<String>()
    var alipayAuthBindResult = MutableLiveData<PublicResult>()
    var integralForVipConfigResult = MutableLiveData<IntegralForVipConfigBean>()
    var unlockPlayResult = MutableLiveData<String>()
    var unlockPlayConfigResult = MutableLiveData<List<UnlockPlayletConfigBean>>()

    var integralPrizeResult = MutableLiveData<List<WithdrawPrizeBean>>()
    var getHistoryListResult = MutableLiveData<VideoHistoryCollectBean>()
    var getCollectListResult = MutableLiveData<VideoHistoryCollectBean>()
    var getTopListResult = MutableLiveData<VideoHistoryCollectBean>()
    var updateAvatarResult = MutableLiveData<UpdateAvatarBean>()
    var updateNicknameResult = MutableLiveData<String>()
    var updateUserInfoResult = MutableLiveData<String>()
    var getSpeechVoiceCountResult = MutableLiveData<SpeechVoiceCountBean>()
    var goSpeechVoiceAddResult = MutableLiveData<String>()
    var getVideoJiFenResult = MutableLiveData<GetVideoJiFen>()
    var getSpeechVoiceVideoJiFenResult = MutableLiveData<GetVideoJiFen>()
    var getAppletQrcodeResult = MutableLiveData<String>()
    var getAppQrcodeResult = MutableLiveData<String>()
    var getSharePosterResult = MutableLiveData<SharePosterModel>()
    var getInviteWithdrawInfoResult = MutableLiveData<InviteWithdrawInfoModel>()
    var getMentorWxResult = MutableLiveData<MentorWxModel>()
    var bindInvitationCodeResult = MutableLiveData<String>()
    var updateLocationResult = MutableLiveData<PublicResult>()
    var getHomePlayletRandomResult = MutableLiveData<List<PlayletInfoModel>>()
    var playletActionResult = MutableLiveData<String>()
    var getVersionInfoResult = MutableLiveData<AppVersionInfoV2>()
    var getAdConfigInfoResult = MutableLiveData<AdConfigInfo>()

    /**
     * These two use ArrayList, while the other list results use the read-only List type, so
     * observers of these two receive a mutable collection.
     */
    var csjPlayletWatchLogGetResult = MutableLiveData<ArrayList<PlayletInfoModel>>()
    var csjPlayletCollectListResult = MutableLiveData<ArrayList<PlayletInfoModel>>()
    var getUserBindStatusResult = MutableLiveData<UserBindStatusModel>()
    var bindRealNameResult = MutableLiveData<String>()
    var bindWxResult = MutableLiveData<PublicResult>()
    var toGetUserImproveRateResult = MutableLiveData<UserInformationModel>()
    var theatrePlayletActionResult = MutableLiveData<String>()

    /**
     * Holds the count from getRealNameCount_2 and nothing else; it stays unset until that call
     * succeeds.
     */
    var realNameCount = MutableLiveData<Int>()
    /**
     * The OCR results come in pairs: a success field plus a separate String field that receives
     * the failure message, and ocrSaveInfoResult reports only true or false.
     */
    var ocrGetSTSTokenResult2 = MutableLiveData<OcrTokenModel>()
    var ocrGetConfigIdResult = MutableLiveData<String>()
    var ocrGetConfigIdFaildResult = MutableLiveData<String>()
    var ocrSaveInfoResult = MutableLiveData<Boolean>()
    var ocrAuthFaildResult = MutableLiveData<String>()
    /**
     * Each call replaces the whole list in getBaseUrlResult; earlier entries are not merged in.
     */
    fun getBaseUrl() {
        launchOnUI {
            repository.getBaseUrl()
                .fetchData({ getBaseUrlResult.value = it })
        }
    }
    /**
     * On failure no LiveData is written; the only effect is hiding the loading indicator of
     * OneKeyLoginManager, so a screen waiting on oneKeyLoginResult gets no signal of the failure
     * from this class.
     */
    fun oneKeyLogin(req: OneKeyLoginReq) {
        launchOnUI {
            repository.oneKeyLogin(req)
                .fetchData({ oneKeyLoginResult.value = it },
                    { OneKeyLoginManager.getInstance().setLoadingVisibility(false) })
        }
    }
    /**
     * Both outcomes write appLoginResult: the user on success, null on failure, so observers
     * always get a notification whichever way the request ends.
     */
    fun appLogin(req: AppLoginReq) {
        launchOnUI {
            repository.appLogin(req)
                .fetchData({ appLoginResult.value = it }, { appLoginResult.value = null })
        }
    }
    fun getCode(req: GetCodeReq) {
        launchOnUI {
            repository.getCode(req)
                .fetchData({ getCodeResult.value = it })
        }
    }
    /**
     * Takes an AppLoginReq rather than a GetCodeReq and publishes to its own field, so its result
     * never reaches observers of getCodeResult.
     */
    fun getCodeByImgCode(req: AppLoginReq) {
        launchOnUI {
            repository.getCodeByImgCode(req)
                .fetchData({ getCodeByImgCodeResult.value = it })
        }
    }
    /**
     * getUserInfoById and getUserInfo publish to separate fields, so a screen watching one does
     * not see results from the other.
     */
    fun getUserInfoById(req: GetUserInfoByIdReq) {
        launchOnUI {
            repository.getUserInfoById(req)
                .fetchData({ getUserInfoByIdResult.value = it })
        }
    }
    fun getUserInfo() {
        launchOnUI {
            repository.getUserInfo()
                .fetchData({ getUserInfoResult.value = it })
        }
    }
    //获取视频积分
    fun getVideoJiFen(req : GetVideoJiFenReq) {
        launchOnUI {
            repository.getVideoJiFen(req)
                .fetchData({ getVideoJiFenResult.value = it })
        }
    }

    /**
     * Publishes the same GetVideoJiFen type as getVideoJiFen but into a separate field, so the two
     * flows cannot overwrite each other's result.
     */
    fun getSpeechVoiceVideoJiFen(req : AddSpeechVoiceVideoJiFenReq) {
        launchOnUI {
            repository.getSpeechVoiceVideoJiFen(req)
                .fetchData({ getSpeechVoiceVideoJiFenResult.value = it })
        }
    }
    fun getWallet() {
        launchOnUI {
            repository.getWallet()
                .fetchData({ getWalletInfoResult.value = it })
        }
    }
    fun getCashInfo() {
        launchOnUI {
            repository.getCashInfo()
                .fetchData({ getCashInfoResult.value = it })
        }
    }
    /**
     * Only a successful response writes applyWithdrawResult; after a failure the field keeps
     * whatever it held before, which may be an earlier successful withdrawal.
     */
    fun applyWithdraw(req: ApplyWithdrawReq) {
        launchOnUI {
            repository.applyWithdraw(req)
                .fetchData({ applyWithdrawResult.value = it })
        }
    }

    /**
     * 付费解锁短剧
     */
    fun unlockPlay(req: PayForUnlockOrVipReq) {
        launchOnUI {
            repository.unlockPlay(req)
                .fetchData({ unlockPlayResult.value = it })
        }
    }

    /**
     * 付费解锁短剧配置
     */
    fun unlockPlayConfig() {
        launchOnUI {
            repository.unlockPlayConfig()
                .fetchData({ unlockPlayConfigResult.value = it })
        }
    }
    /**
     * Reads from repository.integralForVipList and fills integralForVipInfo; it is separate from
     * getIntegralForVipConfig, which publishes to integralForVipConfigResult.
     */
    fun getIntegralForVipInfo_2() {
        launchOnUI {
            repository.integralForVipList()
                .fetchData({ integralForVipInfo.value = it })
        }
    }
    fun getIntegralForVipConfig(req : IntegralForVipConfigReq) {
        launchOnUI {
            repository.integralForVipConfig(req)
                .fetchData({ integralForVipConfigResult.value = it })
        }
    }
    fun integralForVip(req: IntegralForVipReq) {
        launchOnUI {
            repository.integralForVip(req)
                .fetchData({ integralForVipResult.value = it })
        }
    }
    fun integralForPlaylet(req: IntegralForPlayletReq) {
        launchOnUI {
            repository.integralForPlaylet(req)
                .fetchData({ integralForPlayletResult.value = it })
        }
    }
    fun unlockPlayList() {
        launchOnUI {
            repository.unlockPlayList()
                .fetchData({ getUnlockPlayListResult.value = it })
        }
    }
    /**
     * advertiserType is passed to the repository unchanged; this method does not check its range.
     */
    fun getUnlockVideoJiFen(advertiserType: Int) {
        launchOnUI {
            repository.getUnlockVideoJiFen(advertiserType)
                .fetchData({ getUnlockVideoJiFenResult.value = it })
        }
    }
    fun dspLogInfo(req: DspLogInfoReq) {
        launchOnUI {
            repository.dspLogInfo(req)
                .fetchData({ dspLogInfoResult.value = it })
        }
    }
    fun getSelfAdInfo() {
        launchOnUI {
            repository.getSelfAdInfo()
                .fetchData({ getSelfAdInfoResult.value = it })
        }
    }
    /**
     * The failure lambda is empty, so a failed request changes nothing and getCdnUrlResult keeps
     * its previous value or stays unset.
     */
    fun getCdnUrl() {
        launchOnUI {
            repository.getCdnUrl()
                .fetchCdnData({ getCdnUrlResult.value = it }, {})
        }
    }
    /**
     * type is forwarded as given; every type value publishes to the same activityAddResult field,
     * so a screen that sends several types cannot tell from the field which one a result belongs
     * to.
     */
    fun activityAdd(type : Int) {
        launchOnUI {
            repository.activityAdd(type)
                .fetchData({ activityAddResult.value = it })
        }
    }
    fun getPrizeList() {
        launchOnUI {
            repository.getPrizeList()
                .fetchData({ integralPrizeResult.value = it })
        }
    }
    /**
     * getHistoryList and getCollectList call the same repository method with the same request type
     * and differ only in the field they write. Which list the server returns therefore depends on
     * the contents of req, and a request meant for one list, sent through the other method, lands
     * in the wrong field.
     */
    fun getHistoryList(req: GetHistoryCollectReq) {
        launchOnUI {
            repository.getHistoryCollectList(req)
                .fetchData({ getHistoryListResult.value = it })
        }
    }
    fun getCollectList(req: GetHistoryCollectReq) {
        launchOnUI {
            repository.getHistoryCollectList(req)
                .fetchData({ getCollectListResult.value = it })
        }
    }
    fun getTopList() {
        launchOnUI {
            repository.getTopList()
                .fetchData({ getTopListResult.value = it })
        }
    }
    /**
     * The multipart parts are passed through as given; building them from the image file is the
     * caller's job.
     */
    fun updateAvatar(req: List<MultipartBody.Part>) {
        launchOnUI {
            repository.updateAvatar(req)
                .fetchData({ updateAvatarResult.value = it })
        }
    }
    fun updateNickname(req: UpdateNicknameReq) {
        launchOnUI {
            repository.updateNickname(req)
                .fetchData({ updateNicknameResult.value = it })
        }
    }
    fun updateUserInfo(req: UpdateUserInfoReq) {
        launchOnUI {
            repository.updateUserInfo(req)
                .fetchData({ updateUserInfoResult.value = it })
        }
    }
    fun getSpeechVoiceCount() {
        launchOnUI {
            repository.getSpeechVoiceCount()
                .fetchData({ getSpeechVoiceCountResult.value = it })
        }
    }
    fun goSpeechVoiceAdd() {
        launchOnUI {
            repository.goSpeechVoiceAdd()
                .fetchData({ goSpeechVoiceAddResult.value = it })
        }
    }
    /**
     * getAppletQrcode and getAppQrcode both publish a String but to separate fields, and only the
     * applet variant takes request parameters.
     */
    fun getAppletQrcode(req: AppletQrcodeReq) {
        launchOnUI {
            repository.getAppletQrcode(req)
                .fetchData({ getAppletQrcodeResult.value = it })
        }
    }
    fun getAppQrcode() {
        launchOnUI {
            repository.getAppQrcode()
                .fetchData({ getAppQrcodeResult.value = it })
        }
    }
    fun getSharePoster() {
        launchOnUI {
            repository.getSharePoster()
                .fetchData({ getSharePosterResult.value = it })
        }
    }
    /**
     * A successful invite-withdraw info response replaces the previous value in
     * getInviteWithdrawInfoResult.
     */
    fun getInviteWithdrawInfo() {
        launchOnUI {
            repository.getInviteWithdrawInfo()
                .fetchData({ getInviteWithdrawInfoResult.value = it })
        }
    }
    fun getMentorWx() {
        launchOnUI {
            repository.getMentorWx()
                .fetchData({ getMentorWxResult.value = it })
        }
    }
    /**
     * The PublicResult is published as received; this method does not update any local location
     * state.
     */
    fun updateLocationInfo(req : UpdateLocationInfoReq) {
        launchOnUI {
            repository.updateLocationInfo(req)
                .fetchData({ updateLocationResult.value = it })
        }
    }
    /*动作上报 记录 观看短剧 剧目信息*/
    fun playletAction(req : PlayletActionReq) {
        // Publishes to playletActionResult, while theatreDramaAction sends the same
        // PlayletActionReq type through a different repository call into
        // theatrePlayletActionResult, so the two reports never share a field.
        launchOnUI {
            repository.playletAction(req)
                .fetchData({ playletActionResult.value = it })
        }
    }
    fun getVersionInfo() {
        launchOnUI {
            repository.getVersionInfo()
                .fetchData({ getVersionInfoResult.value = it })
        }
    }
    /**
     * On failure the field is set to null, so an observer is notified in both cases and must treat
     * null as "no ad config" rather than skip it.
     */
    fun getAdConfigInfo() {
        launchOnUI {
            repository.getAdConfigInfo()
                .fetchData({ getAdConfigInfoResult.value = it }, { getAdConfigInfoResult.value = null })
        }
    }

    /*观看记录*/
    fun csjPlayletWatchLogGet(req : SaveAndGetPlayletLogReq) {
        launchOnUI {
            // The repository method here is getCsjPlayletLog; the result is published as an
            // ArrayList of PlayletInfoModel.
            repository.getCsjPlayletLog(req)
                .fetchData({ csjPlayletWatchLogGetResult.value = it })
        }
    }

    /*收藏列表*/
    fun csjPlayletCollectList(req : PlayletActionReq) {
        launchOnUI {
            // Takes a PlayletActionReq, the same request type used for action reports, so the
            // fields that select the collect list come from that type.
            repository.csjPlayletCollectList(req)
                .fetchData({ csjPlayletCollectListResult.value = it })
        }
    }

    /*获取 用户绑定状态*/
    fun getUserBindStatus() {
        launchOnUI {
            // A failed request leaves getUserBindStatusResult as it was, so a screen may still
            // show an earlier bind status.
            repository.getUserBindStatus()
                .fetchData({ getUserBindStatusResult.value = it })
        }
    }

    //绑定 实名信息
    fun bindRealName(req : BindRealNameReq) {
        // showLoading runs before the coroutine is launched, so the indicator appears even if the
        // request fails at once; this method does not hide it on either path.
        showLoading()
        launchOnUI {
            repository.bindRealName(req)
                .fetchData({ bindRealNameResult.value = it }, { bindRealNameResult.value = null })
        }
    }

    //获取支付宝授权code
    fun alipayAuth() {
        launchOnUI {
            repository.alipayAuth()
                .fetchData({ alipayAuthResult.value = it })
        }
    }
    //绑定支付宝授权
    fun alipayAuthBind(req:AlipayAuthBindReq) {
        // Same pattern as bindRealName: loading is shown first, and on failure
        // alipayAuthBindResult is set to null so the observer hears about both outcomes.
        showLoading()
        launchOnUI {
            repository.alipayAuthBind(req)
                .fetchData({ alipayAuthBindResult.value = it }, { alipayAuthBindResult.value = null })
        }
    }
    //绑定 微信
    fun bindWx(req : BindWxReq) {
        // bindWx follows the same pattern: showLoading first, then null on failure.
        showLoading()
        launchOnUI {
            repository.bindWx(req)
                .fetchData({ bindWxResult.value = it }, { bindWxResult.value = null })
        }
    }
    //获取 提高额度信息
    fun getImproveRate() {
        // The repository method is toGetImproveRate and the result goes to
        // toGetUserImproveRateResult; failure leaves the field unchanged.
        launchOnUI {
            repository.toGetImproveRate()
                .fetchData({ toGetUserImproveRateResult.value = it })
        }
    }
    //剧场专用 动作上报
    fun theatreDramaAction(req : PlayletActionReq) {
        launchOnUI {
            repository.theatreDramaAction(req)
                .fetchData({ theatrePlayletActionResult.value = it })
        }
    }

    //获取 实名人数
    fun getRealNameCount_2() {
        // Only a successful call writes realNameCount; a failed one leaves its earlier value, or
        // no value at all.
        launchOnUI {
            repository.getRealNameCount()
                .fetchData({ realNameCount.value = it })
        }
    }

    //获取火山 OCR STS token
    fun ocrGetSTSToken2() {
        // Failures go to ocrAuthFaildResult, not to ocrGetSTSTokenResult2, so a screen must
        // observe both to see every outcome. The failure message is written into that String
        // LiveData.
        launchOnUI {
            repository.ocrGetSTSToken2()
                .fetchData({ ocrGetSTSTokenResult2.value = it }, { ocrAuthFaildResult.value = it.msg })
        }
    }

    //获取火山 ocr配置配置
    fun ocrGetConfigId() {
        // As with the STS token, failures go to ocrGetConfigIdFaildResult as the message text, so
        // a screen must observe both fields to see every outcome.
        launchOnUI {
            repository.ocrGetConfigId()
                .fetchData({ ocrGetConfigIdResult.value = it }, { ocrGetConfigIdFaildResult.value = it.msg })
        }
    }

    //保存 火山信息
    fun ocrSaveVolcengineInfo(req: OcrSaveInfoReq) {
        // The success payload is ignored and only true or false is posted. Because LiveData
        // notifies on every set, two saves that both fail deliver false twice.
        showLoading()
        launchOnUI {
            repository.ocrSaveVolcengineInfo(req)
                .fetchData({ ocrSaveInfoResult.value = true }, { ocrSaveInfoResult.value = false })
        }
    }
}
