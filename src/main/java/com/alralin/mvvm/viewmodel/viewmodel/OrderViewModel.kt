/*
 * Order view model: each public method runs the matching OrderRepository request inside launchOnUI
 * and hands fetchData a callback that writes the result to one of three LiveData fields the UI
 * observes. No failure callback is passed, and none of these calls hideLoading.
 */
package com.alralin.mvvm.viewmodel.viewmodel

import androidx.lifecycle.MutableLiveData
import com.calrolix.lib_core.base.mvvm.BaseViewModel
import com.alralin.mvvm.model.request.OrderCopyrightPayReq
import com.alralin.mvvm.model.request.OrderListReq
import com.alralin.mvvm.model.request.OrderRefundReq
import com.alralin.mvvm.model.response.OrderInfoModel
import com.alralin.mvvm.model.response.PublicResult
import com.alralin.mvvm.viewmodel.repository.OrderRepository

class OrderViewModel : BaseViewModel() {

    var getOrderListResult: MutableLiveData<OrderInfoModel> = MutableLiveData()
    var orderRefundResult: MutableLiveData<PublicResult> = MutableLiveData()
    var copyrightOrderPayResult: MutableLiveData<String> = MutableLiveData()
    /**
     * Built on first request, so a view model that never loads orders creates no repository.
     */
    private val repository by lazy { OrderRepository() }

    fun getOrderList(req: OrderListReq) {
        launchOnUI {
            repository.getOrderList(req)
                .fetchData(OrderListHandler(this@OrderViewModel))
        }
    }

    fun orderRefund(req: OrderRefundReq) {
        launchOnUI {
            // The lambda assigns straight to LiveData's value, which LiveData only allows on the
            // main thread.
            repository.orderRefund(req)
                .fetchData { orderRefundResult.value = it }
        }
    }

    fun copyrightOrderPay(req: OrderCopyrightPayReq) {
        launchOnUI {
            repository.copyrightOrderPay(req)
                .fetchData { copyrightOrderPayResult.value = it }
        }
    }
}
