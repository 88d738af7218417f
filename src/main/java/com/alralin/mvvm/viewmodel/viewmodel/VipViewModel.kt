/*
 * Serves goods detail, purchase and order list requests to the UI. Each method runs its
 * VipRepository call inside launchOnUI and passes a success lambda to fetchData, and that lambda
 * writes the result into a LiveData field that views observe. Only the purchase call shows loading
 * and passes an error handler.
 */
package com.alralin.mvvm.viewmodel.viewmodel

import androidx.lifecycle.MutableLiveData
import com.calrolix.lib_core.base.mvvm.BaseViewModel
import com.calrolix.lib_core.util.ToastUtils
import com.alralin.mvvm.model.request.GoodsBuyReq
import com.alralin.mvvm.model.request.GoodsDetailReq
import com.alralin.mvvm.model.request.GoodsOrderReq
import com.alralin.mvvm.model.response.GoodsModel
import com.alralin.mvvm.model.response.GoodsOrderInfoItemModel
import com.alralin.mvvm.viewmodel.repository.VipRepository

class VipViewModel : BaseViewModel() {

    /**
     * The repository is built on first access, so it exists only after the first request.
     */
    private val repository by lazy {
        VipRepository()
    }
    var getGoodsDetailResult = MutableLiveData<GoodsModel>()
    var goodsBuyPayResult = MutableLiveData<String>()
    var goodsOrderListResult = MutableLiveData<List<GoodsOrderInfoItemModel>>()

    fun getGoodsDetail(req: GoodsDetailReq) {
        launchOnUI {
            repository.getGoodsDetail(req)
                .fetchData { data ->
                    getGoodsDetailResult.value = data
                }
        }
    }

    fun getGoodsBuyPayInfo(req: GoodsBuyReq) {
        // Loading is shown before launchOnUI runs, so the success branch and the error branch
        // below must both hide it.
        showLoading()
        launchOnUI {
            repository.goodsBuy(req)
                .fetchData({ data ->
                    hideLoading()
                    goodsBuyPayResult.value = data
                }, { errorResp ->
                    hideLoading()
                    // A null errorResp gives a null message to the toast.
                    ToastUtils.normal(errorResp?.msg)
                })
        }
    }

    /**
     * Like getGoodsDetail, this passes no error handler, so a failure here leaves
     * goodsOrderListResult as it was.
     */
    fun getGoodsOrderList(req: GoodsOrderReq) {
        launchOnUI {
            repository.goodsOrderList(req)
                .fetchData { data ->
                    goodsOrderListResult.value = data
                }
        }
    }
}
