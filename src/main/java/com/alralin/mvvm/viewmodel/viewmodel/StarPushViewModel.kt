package com.alralin.mvvm.viewmodel.viewmodel

import android.graphics.Bitmap
import androidx.lifecycle.MutableLiveData
import com.calrolix.lib_core.base.mvvm.BaseViewModel
import com.calrolix.lib_core.storage.UserInfo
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
 */
class StarPushViewModel : BaseViewModel() {

    /**
     * Built on first access, not when the ViewModel is created. Kotlin's default lazy is
     * synchronized, so concurrent first calls still share one repository.
     */
    private val repository: StarPushRepository by lazy { StarPushRepository() }

    /**
     * Both carry UserInfo but stay separate, so a value set on one never reaches observers of the
     * other.
     */
    var getUserInfoByIdResult = MutableLiveData<UserInfo>()
    var getUserInfoResult = MutableLiveData<UserInfo>()
    var getCdnUrlResult = MutableLiveData<String>()


    var getStarPushBannerResult = MutableLiveData<List<BannerModel>>()
    var getStarPushHotPlayletResult = MutableLiveData<PlayletListBean>()
    var getStarPushAllPlayletResult = MutableLiveData<PlayletListBean>()
    var getStarPushCommandResult = MutableLiveData<String>()
    var getStarPushPerkResult = MutableLiveData<StarPushPerkModel>()
    /**
     * Several holders below share a model type. They are kept apart so each result reaches only
     * the observers of that field, and a later result cannot overwrite an earlier one on the wrong
     * field.
     */
    var getStarPushIncomeDataResult = MutableLiveData<StarPushIncomeDataModel>()
    var getStarPushIncomeData2Result = MutableLiveData<StarPushIncomeDataModel>()
    var getStarPushIncomeOrderTotalResult = MutableLiveData<StarPushIncomeDataModel>()
    var getStarPushOrderDataResult = MutableLiveData<StarPushOrderInfoModel>()
    var getStarPushDataOrderListResult = MutableLiveData<StarPushOrderInfoModel>()
    var getStarPushRealizedDataResult = MutableLiveData<StarPushIncomeDataModel>()
    var getStarPushRealizedOrderResult = MutableLiveData<StarPushOrderInfoModel>()
    var getStarPushNovelDataResult = MutableLiveData<StarPushIncomeDataModel>()
    var getWxZGHUrlResult = MutableLiveData<String>()
    var balanceWithdrawResult = MutableLiveData<WithdrawResultModel>()
    var getStarPushInviteLogResult = MutableLiveData<StarPushInviteInfoModel>()
    var getStarPushDouyinLinkResult = MutableLiveData<String>()
    var getStarPushYkDouyinLinkResult = MutableLiveData<String>()
    var getStarPushAppletLinkResult = MutableLiveData<String>()
    var getStarPushMiniProgramListResult = MutableLiveData<List<StarPushTheatreModel>>()
    var getStarPushTaskHotPlayletResult = MutableLiveData<StarMapTaskListModel>()
    var getStarPushTaskNewPlayletResult = MutableLiveData<StarMapTaskListModel>()
    var getStarPushTaskPlayletListResult = MutableLiveData<StarMapTaskListModel>()
    var getStarPushTaskHotNovelListResult = MutableLiveData<StarMapTaskListModel>()
    var getStarPushTaskAllNovelListResult = MutableLiveData<StarMapTaskListModel>()
    /**
     * These are private and have no accessors in this class, so only code inside the class can
     * observe them or set their values.
     */
    private var getStarPushTaskHotShareListResult = MutableLiveData<StarMapTaskListModel>()
    private var getStarPushTaskNewOnlineListResult = MutableLiveData<StarMapTaskListModel>()
    private var getPlayletSearchResult = MutableLiveData<PlayletSearchListBean>()
    private var getBindDouyinResult = MutableLiveData<List<StarPushBindDouyinModel>>()
    private var getStarPushDyOrderResult = MutableLiveData<StarPushOrderInfoModel>()
    private var getStarPushDyOrderDetailResult = MutableLiveData<List<StarPushDyOrderDetailModel>>()
    private var getServiceChargeResult = MutableLiveData<String>()
    private var getAppQrcodeResult = MutableLiveData<String>()
    private var getSharePosterResult = MutableLiveData<SharePosterModel>()
    private var  getStarWithdrawLogResult = MutableLiveData< List<StarWithdrawLogItemModel>>()
    private var  getStarSettleLogResult = MutableLiveData< List<StarWithdrawLogItemModel>>()
    private var getAppletQrcodeResult = MutableLiveData<String>()

    private var getStarCourseListResult = MutableLiveData<List<StarPushCourseModel>>()
    private var getStarQrcodeResult= MutableLiveData<String>()
    private var getStarMovieTicketResult= MutableLiveData<StarMovieTicketListModel>()
    private var getStarMovieTicketLinkResult= MutableLiveData<String>()
    private var getStarDouyinListResult= MutableLiveData<StarPushDouyinListModel>()
    private var getStarDouyinAddResult= MutableLiveData<String>()
    private var getStarDouyinDeleteResult= MutableLiveData<String>()
    private var getStarMapTaskListResult= MutableLiveData<StarMapTaskListModel>()
    private var getStarMapTaskListHotPlayletResult= MutableLiveData<StarMapTaskListModel>()
    private var getStarMapTaskListHotNovelResult= MutableLiveData<StarMapTaskListModel>()
    private var getStarMapTaskListHotShareResult= MutableLiveData<StarMapTaskListModel>()
    private var getStarMapTaskListNewLineResult= MutableLiveData<StarMapTaskListModel>()
    private var getStarMapTaskBrandListResult= MutableLiveData<List<String>>()
    private var getStarMapTaskLinkResult= MutableLiveData<String>()
    private var getStarMapAccountListResult= MutableLiveData<StarMapAccountListModel>()
    private var getStarMapAccountAddResult= MutableLiveData<String>()
    private var getStarPushSearchTaskResult= MutableLiveData<StarMapTaskListModel>()

    /**
     * LiveData keeps a strong reference to its latest value. This Bitmap therefore stays in memory
     * until it is replaced or the ViewModel is cleared, and it survives configuration changes
     * along with the ViewModel.
     */
    private var qrCodeBmp = MutableLiveData<Bitmap>()
    private var materialConfigListResult = MutableLiveData<List<MaterialConfigListModel>>()
    private var userMaterialInfoResult = MutableLiveData<UserMaterialInfoModel>()
    private var materialBuyResult = MutableLiveData<String>()
    private var getMaterialByAdResult = MutableLiveData<String>()
    private var getMaterialByNewUserResult = MutableLiveData<String>()
    private var getMaterialResult = MutableLiveData<StarReceiveMaterialModel>()
    private var getReceiveMaterialListResult = MutableLiveData<  List<StarReceiveMaterialModel>>()
    private var getBindBankCardListResult = MutableLiveData<  List<BindBankCardInfoModel>>()
    private var getMaterialShopListResult = MutableLiveData<  List<StarReceiveMaterialModel>>()

}
