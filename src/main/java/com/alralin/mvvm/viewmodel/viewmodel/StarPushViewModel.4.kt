package com.alralin.mvvm.viewmodel.viewmodel

import com.calrolix.lib_core.base.mvvm.BaseViewModel
import com.alralin.mvvm.model.request.StarPushDouyinLinkReq
import com.alralin.mvvm.model.request.StarPushTaskPlayletListReq

/**
 * Each method starts its request inside launchOnUI and passes the fetched result to the callback
 * of the same name.
 */
class StarPushViewModel : BaseViewModel() {

    fun getStarPushDouyinTaskPlayletList(req: StarPushTaskPlayletListReq) {
        launchOnUI {
            getRepository().getStarPushDouyinTaskPlayletList(req).fetchData { playletListCallback(it) }
        }
    }

    /**
     * The hot-novel, all-novel, hot-share and new-online lists all use the same repository call as
     * the playlet list. Only the request and the callback that receives the result tell them
     * apart.
     */
    fun getStarPushDouyinTaskHotNovelList(req: StarPushTaskPlayletListReq) {
        launchOnUI {
            getRepository().getStarPushDouyinTaskPlayletList(req).fetchData { hotNovelListCallback(it) }
        }
    }

    fun getStarPushDouyinTaskAllNovelList(req: StarPushTaskPlayletListReq) {
        launchOnUI {
            getRepository().getStarPushDouyinTaskPlayletList(req).fetchData { allNovelListCallback(it) }
        }
    }

    fun getStarPushDouyinTaskHotShareList(req: StarPushTaskPlayletListReq) {
        launchOnUI {
            getRepository().getStarPushDouyinTaskPlayletList(req).fetchData { hotShareListCallback(it) }
        }
    }

    fun getStarPushDouyinTaskNewOnlineList(req: StarPushTaskPlayletListReq) {
        launchOnUI {
            getRepository().getStarPushDouyinTaskPlayletList(req).fetchData { newOnlineListCallback(it) }
        }
    }

    fun getStarPushBindDouyinList() {
        launchOnUI {
            getRepository().getStarPushBindDouyinList().fetchData { bindDouyinListCallback(it) }
        }
    }

    fun getStarPushPerk(req: StarPushDouyinLinkReq) {
        launchOnUI {
            getRepository().getStarPushPerk(req).fetchData { perkCallback(it) }
        }
    }

    fun getStarPushIncomeData() {
        launchOnUI {
            getRepository().getStarPushIncomeData().fetchData { incomeDataCallback(it) }
        }
    }

    /**
     * Uses a separate repository call and callback from getStarPushIncomeData.
     */
    fun getStarPushIncomeData2() {
        launchOnUI {
            getRepository().getStarPushIncomeData2().fetchData { incomeData2Callback(it) }
        }
    }

}
