package com.dalvoza.star.viewmodel

import androidx.lifecycle.MutableLiveData
import com.calrolix.lib_core.base.mvvm.BaseViewModel
import com.dalvoza.star.model.PlayletSearchListBean
import com.dalvoza.star.model.SharePosterModel
import com.dalvoza.star.model.StarMapAccountListModel
import com.dalvoza.star.model.StarMapTaskListModel
import com.dalvoza.star.model.StarMovieTicketListModel
import com.dalvoza.star.model.StarPushBannerReq
import com.dalvoza.star.model.StarPushBindDouyinModel
import com.dalvoza.star.model.StarPushCourseModel
import com.dalvoza.star.model.StarPushDouyinListModel
import com.dalvoza.star.model.StarPushDyOrderDetailModel
import com.dalvoza.star.model.StarPushOrderInfoModel
import com.dalvoza.star.model.StarPushPlayletListReq
import com.dalvoza.star.model.StarWithdrawLogItemModel

/**
 * Request methods return nothing. Each result reaches the UI only through its matching LiveData
 * field, whose value is replaced every time fetchData delivers one.
 */
class StarPushViewModel : BaseViewModel() {

    /**
     * If this is called again before an earlier request returns, the banner shows whichever
     * response arrives last.
     */
    fun getStarPushBanner(req: StarPushBannerReq) {
        launchOnUI {
            getRepository().getStarPushBanner(req).fetchData {
                // The result is written with value rather than postValue, so this callback has to
                // run on the main thread. LiveData's setValue throws on any other thread.
                getStarPushBannerResult.value = it
            }
        }
    }

    var getStarPushTaskNewOnlineListResult = MutableLiveData<StarMapTaskListModel>()

    fun getStarHotPushPlaylet(req: StarPushPlayletListReq) {
        launchOnUI {
            getRepository().getStarPushPlaylet(req).fetchData {
                getStarHotPushPlayletResult.value = it
            }
        }
    }

    /**
     * These fields are vars. If a new instance is assigned after a screen starts observing, that
     * observer stays on the old instance and gets no more results.
     */
    var getPlayletSearchResult = MutableLiveData<PlayletSearchListBean>()
    var getBindDouyinResult = MutableLiveData<List<StarPushBindDouyinModel>>()
    var getStarPushDyOrderResult = MutableLiveData<StarPushOrderInfoModel>()
    var getStarPushDyOrderDetailResult = MutableLiveData<List<StarPushDyOrderDetailModel>>()
    var getServiceChargeResult = MutableLiveData<String>()
    var getAppQrcodeResult = MutableLiveData<String>()
    var getSharePosterResult = MutableLiveData<SharePosterModel>()
    var getStarWithdrawLogResult = MutableLiveData<List<StarWithdrawLogItemModel>>()
    var getStarSettleLogResult = MutableLiveData<List<StarWithdrawLogItemModel>>()
    var getAppletQrcodeResult = MutableLiveData<String>()
    var getStarCourseListResult = MutableLiveData<List<StarPushCourseModel>>()
    var getStarQrcodeResult = MutableLiveData<String>()
    var getStarMovieTicketResult = MutableLiveData<StarMovieTicketListModel>()
    var getStarMovieTicketLinkResult = MutableLiveData<String>()
    var getStarDouyinListResult = MutableLiveData<StarPushDouyinListModel>()
    var getStarDouyinAddResult = MutableLiveData<String>()
    var getStarDouyinDeleteResult = MutableLiveData<String>()

    /**
     * These share one model type but use separate holders, so the result for one task list never
     * overwrites another's.
     */
    var getStarMapTaskListResult = MutableLiveData<StarMapTaskListModel>()
    var getStarMapHomeTaskListResult = MutableLiveData<StarMapTaskListModel>()
    var getStarMapHomeTaskListMoreResult = MutableLiveData<StarMapTaskListModel>()
    var getStarMapTaskListHotPlayletResult = MutableLiveData<StarMapTaskListModel>()
    var getStarMapTaskListHotNovelResult = MutableLiveData<StarMapTaskListModel>()
    var getStarMapTaskListHotShareResult = MutableLiveData<StarMapTaskListModel>()
    var getStarMapTaskListNewLineResult = MutableLiveData<StarMapTaskListModel>()
    var getStarMapTaskBrandListResult = MutableLiveData<List<String>>()
    var getStarMapTaskLinkResult = MutableLiveData<String>()

    var getStarMapAccountListResult = MutableLiveData<StarMapAccountListModel>()
    var getStarMapAccountAddResult = MutableLiveData<String>()

    var getStarPushSearchTaskResult = MutableLiveData<StarMapTaskListModel>()

}
