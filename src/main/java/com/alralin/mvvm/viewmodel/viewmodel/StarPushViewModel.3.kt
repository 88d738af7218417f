package com.alralin.mvvm.viewmodel.viewmodel

import com.calrolix.lib_core.base.mvvm.BaseViewModel
import com.alralin.mvvm.model.request.StarPushCommandReq
import com.alralin.mvvm.model.request.StarPushDouyinLinkReq
import com.alralin.mvvm.model.request.StarPushPlayletListReq
import com.alralin.mvvm.model.request.StarPushTaskPlayletListReq
import com.alralin.mvvm.model.request.StarPushTheatreListReq

// Starts star push requests (playlets, commands, links, mini programs and task playlets)
// and hands their responses back to the view model.
class StarPushViewModel : BaseViewModel() {

    fun getStarHotPushPlaylet(req: StarPushPlayletListReq) {
        launchOnUI {
            val response = getRepository().getStarPushPlaylet(req)
            // The qualified this hands the handler the view model, whatever receiver the lambda
            // carries.
            response.fetchData(StarHotPushPlayletFetch(this@StarPushViewModel))
        }
    }

    /**
     * Same request type and repository call as the hot playlet method; only the handler separates
     * the two results.
     */
    fun getStarPushAllPlaylet(req: StarPushPlayletListReq) {
        launchOnUI {
            val response = getRepository().getStarPushPlaylet(req)
            response.fetchData(StarPushAllPlayletFetch(this@StarPushViewModel))
        }
    }

    fun getStarPushCommand(req: StarPushCommandReq) {
        launchOnUI {
            val response = getRepository().getStarPushCommand(req)
            response.fetchData(StarPushCommandFetch(this@StarPushViewModel))
        }
    }

    fun getStarPushDouyinLink(req: StarPushDouyinLinkReq) {
        // Loading is shown before the coroutine starts, so it appears at once. Link calls pass
        // separate success and failure handlers, while the list calls pass one.
        showLoading()
        launchOnUI {
            val response = getRepository().getStarPushDouyinLink(req)
            response.fetchData(
                StarPushDouyinLinkSuccessFetch(this@StarPushViewModel),
                StarPushDouyinLinkFailureFetch(this@StarPushViewModel)
            )
        }
    }

    fun getStarPushYkDouyinLink(req: StarPushDouyinLinkReq) {
        showLoading()
        launchOnUI {
            val response = getRepository().getStarPushYkDouyinLink(req)
            response.fetchData(
                StarPushYkDouyinLinkSuccessFetch(this@StarPushViewModel),
                StarPushYkDouyinLinkFailureFetch(this@StarPushViewModel)
            )
        }
    }

    fun getStarPushAppletLink(req: StarPushDouyinLinkReq) {
        showLoading()
        launchOnUI {
            val response = getRepository().getStarPushAppletLink(req)
            response.fetchData(
                StarPushAppletLinkSuccessFetch(this@StarPushViewModel),
                StarPushAppletLinkFailureFetch(this@StarPushViewModel)
            )
        }
    }

    fun getStarPushDouyinMiniProgramList(req: StarPushTheatreListReq) {
        launchOnUI {
            val response = getRepository().getStarPushDouyinMiniProgramList(req)
            response.fetchData(StarPushMiniProgramListFetch(this@StarPushViewModel))
        }
    }

    fun getStarPushDouyinTaskHotPlaylet(req: StarPushTaskPlayletListReq) {
        launchOnUI {
            val response = getRepository().getStarPushDouyinTaskPlayletList(req)
            response.fetchData(StarPushTaskHotPlayletFetch(this@StarPushViewModel))
        }
    }

    /**
     * Uses the same repository call as the hot variant, so the handler alone decides which list
     * the response lands in.
     */
    fun getStarPushDouyinTaskNewPlaylet(req: StarPushTaskPlayletListReq) {
        launchOnUI {
            val response = getRepository().getStarPushDouyinTaskPlayletList(req)
            response.fetchData(StarPushTaskNewPlayletFetch(this@StarPushViewModel))
        }
    }

}
