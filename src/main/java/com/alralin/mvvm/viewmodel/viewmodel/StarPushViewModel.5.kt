package com.alralin.mvvm.viewmodel.viewmodel

import com.calrolix.lib_core.base.mvvm.BaseViewModel
import com.alralin.mvvm.model.request.StarPushDyOrderDetailReq
import com.alralin.mvvm.model.request.StarPushDyOrderReq
import com.alralin.mvvm.model.request.StarPushInviteLogReq
import com.alralin.mvvm.model.request.StarPushOrderReq
import com.alralin.mvvm.model.request.StarPushOrderTotalReq

// Request methods that load star push order totals, novel and realized data,
// order lists, Dy order details and invite logs, each launched on the UI
// scope and handed to the response's fetchData.
class StarPushViewModel : BaseViewModel() {

  fun getStarPushOrderTotalData(req: StarPushOrderTotalReq, isShowLoading: Boolean? = true) {
    // Only an explicit true shows the loader; null and false both skip it, so silent refreshes
    // pass false.
    if(isShowLoading == true){
      showLoading()
    }
    launchOnUI {
      val resp = getRepository().getStarPushOrderTotalData(req)
      // Success and failure post to separate values, so an observer must watch both to learn the
      // request has ended.
      resp.fetchData({ starPushOrderTotalData.value = it }, { starPushOrderTotalError.value = it })
    }
  }


  fun getStarPushOrderData(req: StarPushOrderReq) {
    launchOnUI {
      val resp = getRepository().getStarPushOrderData(req)
      // Only a success callback is given, so a failed response posts nothing to any value of this
      // view model.
      resp.fetchData { starPushOrderData.value = it }
    }
  }

  fun getStarPushDataOrderList(req: StarPushOrderReq) {
    launchOnUI {
      val resp = getRepository().getStarPushOrderList(req)
      resp.fetchData { starPushDataOrderList.value = it }
    }
  }
  fun getStarPushDyOrder(req: StarPushDyOrderReq) {
    launchOnUI {
      val resp = getRepository().getStarPushDyOrder(req)
      resp.fetchData { starPushDyOrder.value = it }
    }
  }

  fun getStarPushDyOrderDetail(req : StarPushDyOrderDetailReq){
    launchOnUI {
      val resp = getRepository().getStarPushDyOrderDetail(req)
      resp.fetchData { starPushDyOrderDetail.value = it }
    }
  }

  fun getStarPushNovelData(req: StarPushOrderTotalReq, isShowLoading: Boolean? = true) {
    if(isShowLoading == true){
      showLoading()
    }
    launchOnUI {
      val resp = getRepository().getStarPushNovelData(req)
      resp.fetchData({ starPushNovelData.value = it }, { starPushNovelDataError.value = it })
    }
  }

  fun getStarPushRealizedData(req: StarPushOrderTotalReq, isShowLoading: Boolean? = true) {
    if(isShowLoading == true){
      showLoading()
    }
    launchOnUI {
      val resp = getRepository().getStarPushRealizedData(req)
      resp.fetchData({ starPushRealizedData.value = it }, { starPushRealizedDataError.value = it })
    }
  }

  fun getStarPushRealizedOrder(req: StarPushOrderReq) {
    launchOnUI {
      val resp = getRepository().getStarPushRealizedOrder(req)
      resp.fetchData { starPushRealizedOrder.value = it }
    }
  }

  fun getStarPushInviteLog(req: StarPushInviteLogReq) {
    // Unlike the total, novel and realized loaders, this always shows loading, with no flag to
    // skip it.
    showLoading()
    launchOnUI {
      val resp = getRepository().getStarPushInviteLog(req)
      resp.fetchData({ starPushInviteLog.value = it }, { starPushInviteLogError.value = it })
    }
  }

}
