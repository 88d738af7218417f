package com.alralin.mvvm.viewmodel.viewmodel

import android.graphics.Bitmap

import androidx.lifecycle.MutableLiveData

import com.calrolix.lib_core.base.mvvm.BaseViewModel
import com.alralin.mvvm.model.request.StarPushBannerReq
import com.alralin.mvvm.model.response.PlayletSearchListBean
import com.alralin.mvvm.model.response.SharePosterModel
import com.alralin.mvvm.model.response.StarMapAccountListModel
import com.alralin.mvvm.model.response.StarMapTaskListModel
import com.alralin.mvvm.model.response.StarMovieTicketListModel
import com.alralin.mvvm.model.response.StarPushBindDouyinModel
import com.alralin.mvvm.model.response.StarPushCourseModel
import com.alralin.mvvm.model.response.StarPushDouyinListModel
import com.alralin.mvvm.model.response.StarPushDyOrderDetailModel
import com.alralin.mvvm.model.response.StarPushOrderInfoModel
import com.alralin.mvvm.model.response.StarWithdrawLogItemModel

/**
 * Each request publishes its result to its own MutableLiveData field, so pages observe only the
 * results they care about.
 */
class StarPushViewModel : BaseViewModel() {

    /**
     * These fields are var, but the instance must stay the same; observers attached to it would
     * not see values set on a replacement.
     */
    var getStarPushTaskAllNovelListResult = MutableLiveData<StarMapTaskListModel>()

    // 热点广场
    var getStarPushTaskHotShareListResult = MutableLiveData<StarMapTaskListModel>()

    // 最新上新
    var getStarPushTaskNewOnlineListResult = MutableLiveData<StarMapTaskListModel>()

    var getPlayletSearchResult = MutableLiveData<PlayletSearchListBean>()
    
    /**
     * Fields typed with a nullable value can deliver null, so observers have to handle it.
     */
    var getBindDouyinResult = MutableLiveData<List<StarPushBindDouyinModel>?>()
    
    var getStarPushDyOrderResult = MutableLiveData<StarPushOrderInfoModel?>()
    
    var getStarPushDyOrderDetailResult = MutableLiveData<List<StarPushDyOrderDetailModel>?>()

    var getServiceChargeResult = MutableLiveData<String?>()

    var getAppQrcodeResult = MutableLiveData<String?>()
    
    var getSharePosterResult = MutableLiveData<SharePosterModel?>()

    var getStarWithdrawLogResult = MutableLiveData<List<StarWithdrawLogItemModel>?>()

    var getStarSettleLogResult = MutableLiveData<List<StarWithdrawLogItemModel>?>()

    var getAppletQrcodeResult = MutableLiveData<String?>()

    var getStarCourseListResult = MutableLiveData<List<StarPushCourseModel>?>()

    var getStarQrcodeResult = MutableLiveData<String?>()

    var getStarMovieTicketResult = MutableLiveData<StarMovieTicketListModel?>()

    var getStarMovieTicketLinkResult = MutableLiveData<String?>()

    var getStarDouyinListResult = MutableLiveData<StarPushDouyinListModel?>()

    var getStarDouyinAddResult = MutableLiveData<String?>()

    var getStarDouyinDeleteResult = MutableLiveData<String?>()

    /**
     * These lists share one model type but get separate fields, so results for one list never
     * overwrite another's.
     */
    var getStarMapTaskListResult = MutableLiveData<StarMapTaskListModel?>()
    var getStarMapTaskListHotPlayletResult = MutableLiveData<StarMapTaskListModel?>()
    var getStarMapTaskListHotNovelResult = MutableLiveData<StarMapTaskListModel?>()
    var getStarMapTaskListHotShareResult = MutableLiveData<StarMapTaskListModel?>()
    var getStarMapTaskListNewLineResult = MutableLiveData<StarMapTaskListModel?>()
    var getStarMapTaskBrandListResult = MutableLiveData<List<String>?>()
    var getStarMapTaskLinkResult = MutableLiveData<String?>()

    var getStarMapAccountListResult = MutableLiveData<StarMapAccountListModel?>()
    var getStarMapAccountAddResult = MutableLiveData<String?>()

    var getStarPushSearchTaskResult = MutableLiveData<StarMapTaskListModel?>()

    /**
     * A Bitmap held here survives activity recreation and stays in memory until it is set to null
     * or the ViewModel is cleared.
     */
    var qrCodeBmp = MutableLiveData<Bitmap?>()

    fun getStarPushBanner(req: StarPushBannerReq) {
        launchOnUI {
            val resp = getRepository().getStarPushBanner(req)
            resp.fetchData { }
        }
    }

}
