package com.dalvoza.star.viewmodel

import com.calrolix.lib_core.base.mvvm.BaseViewModel
import com.dalvoza.star.model.StarPushDouyinLinkReq
import com.dalvoza.star.model.StarPushOrderReq
import com.dalvoza.star.model.StarPushOrderTotalReq
import com.dalvoza.star.model.StarPushTaskPlayletListReq

/**
 * Each method starts its request inside launchOnUI and passes the result to a handler built with
 * this view model.
 */
class StarPushViewModel : BaseViewModel() {

    /** 我的推广 - 抖音任务 - 热播剧列表 */
    fun getStarPushDouyinTaskHotNovelList(req: StarPushTaskPlayletListReq) {
        launchOnUI {
            // The four task list methods call the same repository method with the same request
            // type. They differ only in which handler receives the result.
            repository.getStarPushDouyinTaskPlayletList(req)
                .fetchData(
                    StarPushDouyinTaskHotNovelHandler(
                        this@StarPushViewModel
                    )
                )
        }
    }

    /** 我的推广 - 抖音任务 - 全部短剧列表 */
    fun getStarPushDouyinTaskAllNovelList(req: StarPushTaskPlayletListReq) {
        launchOnUI {
            repository.getStarPushDouyinTaskPlayletList(req)
                .fetchData(
                    StarPushDouyinTaskAllNovelHandler(
                        this@StarPushViewModel
                    )
                )
        }
    }

    /** 我的推广 - 抖音任务 - 热门分享列表 */
    fun getStarPushDouyinTaskHotShareList(req: StarPushTaskPlayletListReq) {
        launchOnUI {
            repository.getStarPushDouyinTaskPlayletList(req)
                .fetchData(
                    StarPushDouyinTaskHotShareHandler(
                        this@StarPushViewModel
                    )
                )
        }
    }

    /** 我的推广 - 抖音任务 - 新上线列表 */
    fun getStarPushDouyinTaskNewOnlineList(req: StarPushTaskPlayletListReq) {
        launchOnUI {
            repository.getStarPushDouyinTaskPlayletList(req)
                .fetchData(
                    StarPushDouyinTaskNewOnlineHandler(
                        this@StarPushViewModel
                    )
                )
        }
    }

    /** 我的推广 - 已绑定抖音号列表 */
    fun getStarPushBindDouyinList() {
        launchOnUI {
            repository.getStarPushBindDouyinList()
                .fetchData(
                    StarPushBindDouyinListHandler(
                        this@StarPushViewModel
                    )
                )
        }
    }

    /** 我的推广 - 抖音链接权益 */
    fun getStarPushPerk(req: StarPushDouyinLinkReq) {
        launchOnUI {
            repository.getStarPushPerk(req)
                .fetchData(
                    StarPushPerkHandler(
                        this@StarPushViewModel
                    )
                )
        }
    }

    /** 我的推广 - 收益数据 */
    fun getStarPushIncomeData() {
        launchOnUI {
            repository.getStarPushIncomeData()
                .fetchData(
                    StarPushIncomeDataHandler(
                        this@StarPushViewModel
                    )
                )
        }
    }

    /** 我的推广 - 收益数据2 */
    fun getStarPushIncomeData2() {
        launchOnUI {
            repository.getStarPushIncomeData2()
                .fetchData(
                    StarPushIncomeData2Handler(
                        this@StarPushViewModel
                    )
                )
        }
    }

    /** 我的推广 - 订单汇总数据 */
    fun getStarPushOrderTotalData(req: StarPushOrderTotalReq, isShowLoading: Boolean? = true) {
        // Only an explicit true shows the loading indicator; false and null both skip it, and the
        // default is true.
        if (isShowLoading == true) {
            showLoading()
        }
        // The loading indicator is shown before the coroutine is launched, so it appears before
        // the request starts.
        launchOnUI {
            // This is the only request here that passes a second handler to fetchData, and both
            // handlers hold this view model.
            repository.getStarPushOrderTotalData(req)
                .fetchData(
                    StarPushOrderTotalSuccessHandler(
                        this@StarPushViewModel
                    ), StarPushOrderTotalErrorHandler(
                        this@StarPushViewModel
                    )
                )
        }
    }

    /** 我的推广 - 订单列表 */
    fun getStarPushOrderData(req: StarPushOrderReq) {
        launchOnUI {
            repository.getStarPushOrderData(req)
                .fetchData(
                    StarPushOrderDataHandler(
                        this@StarPushViewModel
                    )
                )
        }
    }

}
