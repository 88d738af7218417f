package com.dalvoza.star.viewmodel

import com.calrolix.lib_core.base.mvvm.BaseViewModel
import com.dalvoza.star.model.PageListReq
import com.dalvoza.star.model.StarDouyinAddAndDeleteReq
import com.dalvoza.star.model.StarMapTaskReq
import com.dalvoza.star.model.StarMovieTicketLinkReq
import com.dalvoza.star.model.StarMovieTicketReq

class StarPushViewModel : BaseViewModel() {
    /**
     * 获取电影票
     */
    fun getStarMovieTicket(req: StarMovieTicketReq) {
        // Loading is shown only for the ticket, add and delete calls. Each hides it in both the
        // success and failure callbacks, so a failed request does not leave the indicator up.
        showLoading()
        launchOnUI {
            getRepository()
                .getStarMovieTicket(req)
                .fetchData(
                    {
                        hideLoading()
                        starMovieTicketData.value = it
                    },
                    { hideLoading() }
                )
        }
    }

    /**
     * 获取电影链接
     */
    fun getStarMovieLink(req: StarMovieTicketLinkReq) {
        // The failure callback is empty. On error nothing is reported and starMovieLinkData keeps
        // its previous value.
        launchOnUI {
            getRepository()
                .getStarMovieLink(req)
                .fetchData(
                    { starMovieLinkData.value = it },
                    { }
                )
        }
    }

    /**
     * 获取抖音列表
     */
    fun getStarDouyinList(req: PageListReq) {
        // Errors here leave starDouyinListData unchanged and are not reported.
        launchOnUI {
            getRepository()
                .getStarDouyinList(req)
                .fetchData(
                    { starDouyinListData.value = it },
                    { }
                )
        }
    }

    /**
     * 添加抖音
     */
    fun getStarDouyinAdd(req: StarDouyinAddAndDeleteReq) {
        showLoading()
        launchOnUI {
            getRepository()
                .starDouyinAdd(req)
                .fetchData(
                    {
                        hideLoading()
                        starDouyinAddData.value = it
                    },
                    { hideLoading() }
                )
        }
    }

    /**
     * 删除抖音
     */
    fun getStarDouyinDelete(req: StarDouyinAddAndDeleteReq) {
        showLoading()
        launchOnUI {
            getRepository()
                .starDouyinDelete(req)
                .fetchData(
                    {
                        hideLoading()
                        starDouyinDeleteData.value = it
                    },
                    { hideLoading() }
                )
        }
    }


    fun getStarMapTaskList(req: StarMapTaskReq) {
        launchOnUI {
            // Only a success callback is passed, so a failure never updates starMapTaskListData.
            getRepository()
                .getStarMapTaskList(req)
                .fetchData(
                    { starMapTaskListData.value = it }
                )
        }
    }


    fun getStarMapHomeTaskList() {
        launchOnUI {
            getRepository()
                .getStarMapHomeTaskList()
                .fetchData(
                    { starMapHomeTaskListData.value = it }
                )
        }
    }

    fun getStarMapHomeTaskListMore(req: StarMapTaskReq) {
        launchOnUI {
            getRepository()
                .getStarMapHomeTaskListMore(req)
                .fetchData(
                    { starMapHomeTaskListMoreData.value = it }
                )
        }
    }

    // Uses the task list request; only the result target differs
    fun getStarMapTaskListHotPlaylet(req: StarMapTaskReq) {
        launchOnUI {
            // Writing to its own LiveData keeps these results from replacing what observers of
            // starMapTaskListData see.
            getRepository()
                .getStarMapTaskList(req)
                .fetchData(
                    { starMapTaskListHotPlayletData.value = it }
                )
        }
    }

    // Uses the task list request; only the result target differs
    fun getStarMapTaskListHotNovel(req: StarMapTaskReq) {
        launchOnUI {
            // Kept apart from the hot playlet target, so the two lists can load at once without
            // overwriting each other.
            getRepository()
                .getStarMapTaskList(req)
                .fetchData(
                    { starMapTaskListHotNovelData.value = it }
                )
        }
    }

}
