package com.alralin.mvvm.viewmodel.viewmodel

import com.calrolix.lib_core.base.mvvm.BaseViewModel
import com.alralin.mvvm.model.request.AppletQrcodeReq
import com.alralin.mvvm.model.request.PageListReq
import com.alralin.mvvm.model.request.StarDouyinAddAndDeleteReq
import com.alralin.mvvm.model.request.StarMapTaskReq
import com.alralin.mvvm.model.request.StarMovieTicketLinkReq
import com.alralin.mvvm.model.request.StarMovieTicketReq
import com.alralin.mvvm.model.request.StarQrcodeReq

// Request methods that load applet and star QR codes, movie tickets and links,
// Douyin star lists and entries, and map task lists, each run on the UI scope.
class StarPushViewModel : BaseViewModel() {

  fun getAppletQrcode(req: AppletQrcodeReq) {
    // Loading is shown before the coroutine starts, and both the success and the failure callback
    // hide it, so it is cleared whichever way the request ends.
    showLoading()
    launchOnUI {
      val result = getRepository().getAppletQrcode(req)
      result.fetchData({
        hideLoading()
        appletQrcodeData.value = it
      }, { hideLoading() })
    }
  }

  /**
   * Runs without a loading indicator.
   */
  fun getStarCourseList() {
    launchOnUI {
      val result = getRepository().getStarCourseList()
      result.fetchData({ starCourseListData.value = it })
    }
  }


  fun getStarQrcode(req: StarQrcodeReq) {
    showLoading()
    launchOnUI {
      val result = getRepository().getStarQrcode(req)
      result.fetchData({
        hideLoading()
        starQrcodeData.value = it
      }, { hideLoading() })
    }
  }

  fun getStarMovieTicket(req: StarMovieTicketReq) {
    showLoading()
    launchOnUI {
      val result = getRepository().getStarMovieTicket(req)
      result.fetchData({
        hideLoading()
        starMovieTicketData.value = it
      }, { hideLoading() })
    }
  }

  fun getStarMovieLink(req: StarMovieTicketLinkReq) {
    launchOnUI {
      val result = getRepository().getStarMovieLink(req)
      // The empty failure callback drops errors without notice. No loading indicator was shown, so
      // there is nothing to hide.
      result.fetchData({ starMovieLinkData.value = it }, { })
    }
  }

  fun getStarDouyinList(req: PageListReq) {
    launchOnUI {
      val result = getRepository().getStarDouyinList(req)
      result.fetchData({ starDouyinListData.value = it }, { })
    }
  }

  fun getStarDouyinAdd(req: StarDouyinAddAndDeleteReq) {
    // Add and delete post to separate LiveData, so observers can tell which action a result
    // belongs to.
    showLoading()
    launchOnUI {
      val result = getRepository().starDouyinAdd(req)
      result.fetchData({
        hideLoading()
        starDouyinAddData.value = it
      }, { hideLoading() })
    }
  }

  fun getStarDouyinDelete(req: StarDouyinAddAndDeleteReq) {
    showLoading()
    launchOnUI {
      val result = getRepository().starDouyinDelete(req)
      result.fetchData({
        hideLoading()
        starDouyinDeleteData.value = it
      }, { hideLoading() })
    }
  }

  fun getStarMapTaskList(req: StarMapTaskReq) {
    launchOnUI {
      val result = getRepository().getStarMapTaskList(req)
      result.fetchData({ starMapTaskListData.value = it })
    }
  }

  // Same request as getStarMapTaskList, delivered to the hot playlet list.
  fun getStarMapTaskListHotPlaylet(req: StarMapTaskReq) {
    launchOnUI {
      val result = getRepository().getStarMapTaskList(req)
      // Posting to its own LiveData keeps this result from replacing the one observed through
      // starMapTaskListData.
      result.fetchData({ starMapTaskListHotPlayletData.value = it })
    }
  }

}
