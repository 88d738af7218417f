package com.dalvoza.star.viewmodel

import com.calrolix.lib_core.base.mvvm.BaseViewModel
import com.dalvoza.star.model.StarPushCommandReq
import com.dalvoza.star.model.StarPushDouyinLinkReq
import com.dalvoza.star.model.StarPushPlayletListReq
import com.dalvoza.star.model.StarPushTaskPlayletListReq
import com.dalvoza.star.model.StarPushTheatreListReq

/**
 * Each request writes its result into its own LiveData field; the three task list methods share
 * one repository call and differ only in which field they fill.
 */
class StarPushViewModel: BaseViewModel() {
    /**
     * 星推全量剧场
     */
    fun getStarPushAllPlaylet(req: StarPushPlayletListReq){
        launchOnUI {
            // Only a success callback is passed, so this field is set only from the success path.
            getRepository().getStarPushPlaylet(req).fetchData {
                starPushAllPlayletData.value = it
            }
        }
    }

    /**
     * 星推查询命令
     */
    fun getStarPushCommand(req: StarPushCommandReq){
        launchOnUI {
            getRepository().getStarPushCommand(req).fetchData {
                starPushCommandData.value = it
            }
        }
    }

    /**
     * 获取星推抖音短链接
     */
    fun getStarPushDouyinLink(req: StarPushDouyinLinkReq){
        // Loading is shown before the coroutine starts and hidden in both the success and the
        // failure callback, so it never stays on after the request ends.
        showLoading()
        launchOnUI {
            getRepository().getStarPushDouyinLink(req)
                .fetchData({
                    hideLoading()
                    starPushDouyinLinkData.value = it
                }, {
                    hideLoading()
                })
        }
    }

    /**
     * 获取星推Yk抖音短链接
     */
    fun getStarPushYkDouyinLink(req: StarPushDouyinLinkReq){
        showLoading()
        launchOnUI {
            getRepository().getStarPushYkDouyinLink(req)
                .fetchData({
                    hideLoading()
                    starPushYkDouyinLinkData.value = it
                }, {
                    hideLoading()
                })
        }
    }

    /**
     * 获取星推抖音小程序链接
     */
    fun getStarPushAppletLink(req: StarPushDouyinLinkReq) {
        showLoading()
        launchOnUI {
            getRepository().getStarPushAppletLink(req)
                .fetchData({
                    hideLoading()
                    starPushAppletLinkData.value = it
                }, {
                    hideLoading()
                })
        }
    }

    /**
     * 获取星推抖音小程序剧单列表
     */
    fun getStarPushDouyinMiniProgramList(req: StarPushTheatreListReq) {
        launchOnUI {
            getRepository().getStarPushDouyinMiniProgramList(req).fetchData {
                starPushDouyinMiniProgramListData.value = it
            }
        }
    }

    /**
     * 星推获取抖音推广任务热门剧场
     */
    fun getStarPushDouyinTaskHotPlaylet(req: StarPushTaskPlayletListReq) {
        launchOnUI {
            // The request decides which plays come back; this method only sends them to the hot
            // field.
            getRepository().getStarPushDouyinTaskPlayletList(req).fetchData {
                starPushDouyinTaskHotPlayletData.value = it
            }
        }
    }

    /**
     * 星推获取抖音推广任务新剧场
     */
    fun getStarPushDouyinTaskNewPlaylet(req: StarPushTaskPlayletListReq) {
        launchOnUI {
            getRepository().getStarPushDouyinTaskPlayletList(req).fetchData {
                starPushDouyinTaskNewPlayletData.value = it
            }
        }
    }

    /**
     * 星推获取抖音推广任务剧列表
     */
    fun getStarPushDouyinTaskPlayletList(req: StarPushTaskPlayletListReq) {
        launchOnUI {
            getRepository().getStarPushDouyinTaskPlayletList(req).fetchData {
                starPushDouyinTaskPlayletListData.value = it
            }
        }
    }


}
