/*
 * Loads home-screen data for the UI. Each public method starts a coroutine with launchOnUI and
 * calls one HomeRepository request. It then passes the response to fetchData, whose callback
 * writes the value into one MutableLiveData field that the screen observes. The methods return
 * nothing, so results reach callers only through these LiveData fields. Several methods share one
 * repository call and differ only in which field they fill.
 */
package com.alralin.mvvm.viewmodel.viewmodel

import androidx.lifecycle.MutableLiveData

import com.calrolix.lib_core.base.mvvm.BaseViewModel
import com.alralin.mvvm.model.request.GetHistoryCollectReq
import com.alralin.mvvm.model.request.HomeBannerReq
import com.alralin.mvvm.model.request.PlayletRandomReq
import com.alralin.mvvm.model.request.TheatreVipPlayletReq
import com.alralin.mvvm.model.response.AppVersionInfoV2
import com.alralin.mvvm.model.response.HomeBannerModel
import com.alralin.mvvm.model.response.PlayletInfoModel
import com.alralin.mvvm.model.response.PlayletListBean
import com.alralin.mvvm.model.response.TheatreVipClassModel
import com.alralin.mvvm.model.response.VideoHistoryCollectBean
import com.alralin.mvvm.viewmodel.repository.HomeRepository

class HomeViewModel : BaseViewModel() {
    /**
     * Lazy, so the repository is built when the first request runs; every loader below then reuses
     * this single instance.
     */
    private val repository: HomeRepository by lazy { HomeRepository() }

    var getVersionInfoResult: MutableLiveData<AppVersionInfoV2> =
        MutableLiveData<AppVersionInfoV2>()
    /**
     * Typed as a mutable list because getHomeTopBanner copies the repository result with
     * toMutableList, while the middle banner posts the list as received.
     */
    var getHomeTopBannerResult: MutableLiveData<MutableList<HomeBannerModel>> =
        MutableLiveData<MutableList<HomeBannerModel>>()
    var getHomeMiddleBannerResult: MutableLiveData<List<HomeBannerModel>> =
        MutableLiveData<List<HomeBannerModel>>()
    var getTheatreVipClassResult: MutableLiveData<List<TheatreVipClassModel>> =
        MutableLiveData<List<TheatreVipClassModel>>()
    var getTheatreVipPlayletResult: MutableLiveData<PlayletListBean> =
        MutableLiveData<PlayletListBean>()

    //历史记录
    var getHistoryListResult: MutableLiveData<VideoHistoryCollectBean> = MutableLiveData()

    //收藏记录
    var getCollectListResult: MutableLiveData<VideoHistoryCollectBean> = MutableLiveData()
    var getPlayletMiddleListResult: MutableLiveData<MutableList<PlayletInfoModel>> =
        MutableLiveData<MutableList<PlayletInfoModel>>()

    //热播排行榜
    var getPlayletRankListResult: MutableLiveData<PlayletListBean> = MutableLiveData()

    //分类最新上架
    var getNewPlayletListResult: MutableLiveData<PlayletListBean> = MutableLiveData()
    var getHomePlayletRandomResult: MutableLiveData<MutableList<PlayletInfoModel>> = MutableLiveData()


    fun getVersionInfo() {
        launchOnUI {
            repository.getVersionInfo().fetchData {
                getVersionInfoResult.value = it
            }
        }
    }

    /**
     * Uses the same getHomeBanner call as getHomeMiddleBanner, so which banners come back depends
     * on req; this method only decides that they land in getHomeTopBannerResult.
     */
    fun getHomeTopBanner(req: HomeBannerReq) {
        launchOnUI {
            repository.getHomeBanner(req).fetchData {
                // If the callback value is null, it?.toMutableList() also yields null and
                // observers receive null; otherwise they get a new mutable copy.
                getHomeTopBannerResult.value = it?.toMutableList()
            }
        }
    }

    fun getHomeMiddleBanner(req: HomeBannerReq) {
        launchOnUI {
            repository.getHomeBanner(req).fetchData {
                getHomeMiddleBannerResult.value = it
            }
        }
    }

    fun getTheatreVipClass(req: TheatreVipPlayletReq) {
        launchOnUI {
            repository.getTheatreVipClass(req).fetchData {
                getTheatreVipClassResult.value = it
            }
        }
    }

    fun getTheatreVipPlaylet(req: TheatreVipPlayletReq) {
        launchOnUI {
            // Uses the two-lambda form of fetchData. The second lambda reads it?.data into the
            // same LiveData, so observers see a value from either path.
            repository.getTheatreVipPlaylet(req).fetchData({
                getTheatreVipPlayletResult.value = it
            }, {
                getTheatreVipPlayletResult.value = it?.data
            })
        }
    }

    /**
     * Same repository request as getTheatreVipPlaylet, but it uses the single-lambda fetchData and
     * posts into getNewPlayletListResult instead.
     */
    fun getTheatreVipNewPlaylet(req: TheatreVipPlayletReq) {
        launchOnUI {
            repository.getTheatreVipPlaylet(req).fetchData {
                getNewPlayletListResult.value = it
            }
        }
    }

    fun getHomePlayletRandom(req: PlayletRandomReq) {
        launchOnUI {
            repository.getHomePlayletRandom(req).fetchData {
                getHomePlayletRandomResult.value = it?.toMutableList()
            }
        }
    }

    /**
     * History and collect lists come from the same getHistoryCollectList call, so req selects the
     * records and this method only chooses getHistoryListResult as the target.
     */
    fun getHistoryList(req: GetHistoryCollectReq) {
        launchOnUI {
            repository.getHistoryCollectList(req).fetchData {
                getHistoryListResult.value = it
            }
        }
    }

    /**
     * Counterpart of getHistoryList that posts the same kind of response into
     * getCollectListResult.
     */
    fun getCollectList(req: GetHistoryCollectReq) {
        launchOnUI {
            repository.getHistoryCollectList(req).fetchData {
                getCollectListResult.value = it
            }
        }
    }

    fun getTheatreVipPlayletMiddleList(req: TheatreVipPlayletReq) {
        launchOnUI {
            repository.getTheatreVipPlayletMiddleList(req).fetchData {
                // Copied into a mutable list like the top banner and the random playlets; a null
                // result is posted as null.
                getPlayletMiddleListResult.value = it?.toMutableList()
            }
        }
    }

    fun getTheatreVipPlayletRankList(req: TheatreVipPlayletReq) {
        launchOnUI {
            repository.getTheatreVipPlayletRankList(req).fetchData {
                getPlayletRankListResult.value = it
            }
        }
    }

}
