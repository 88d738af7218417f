/*
 * Checks Alipay QR code requests of five kinds and publishes each String result to its own
 * LiveData for the UI to observe. Every check takes the same path: show the loading indicator,
 * start a coroutine through launchOnUI, call the matching PayRepository method and pass two
 * callbacks to fetchData. The first callback takes the result; the second takes an error whose msg
 * is shown as a toast. Both callbacks hide the loading indicator first.
 */
package com.alralin.mvvm.viewmodel.viewmodel

import androidx.lifecycle.MutableLiveData
import com.calrolix.lib_core.base.mvvm.BaseViewModel
import com.calrolix.lib_core.util.ToastUtils
import com.alralin.mvvm.model.request.AlipayQrcodeCheckReq
import com.alralin.mvvm.viewmodel.repository.PayRepository

class PayViewModel : BaseViewModel() {
    /**
     * Created on the first check call and shared by all five methods.
     */
    private val repository: PayRepository by lazy { PayRepository() }

    /**
     * Each LiveData is written only by its matching method, and only on success, so a failed check
     * leaves observers with the previous value.
     */
    var alipayQrcodeCheckVipResult = MutableLiveData<String>()
    var alipayQrcodeCheckMaterialResult = MutableLiveData<String>()
    var alipayQrcodeCheckMtResult = MutableLiveData<String>()
    var alipayQrcodeCheckBlindBoxResult = MutableLiveData<String>()
    var alipayQrcodeCheckCsjResult = MutableLiveData<String>()

    fun alipayQrcodeCheckVip(req: AlipayQrcodeCheckReq) {
        showLoading()
        launchOnUI {
            repository.alipayQrcodeCheckVip(req).fetchData({
                hideLoading()
                // The value is set directly rather than posted, so this callback must run on the
                // main thread.
                alipayQrcodeCheckVipResult.value = it
            },
                {
                    hideLoading()
                    // The error may be null, and then the toast is given a null message.
                    ToastUtils.normal(it?.msg)
                })
        }
    }

    fun alipayQrcodeCheckMaterial(req: AlipayQrcodeCheckReq) {
        showLoading()
        launchOnUI {
            repository.alipayQrcodeCheckMaterial(req).fetchData({
                hideLoading()
                alipayQrcodeCheckMaterialResult.value = it
            },
                {
                    hideLoading()
                    ToastUtils.normal(it?.msg)
                })
        }
    }

    fun alipayQrcodeCheckMt(req: AlipayQrcodeCheckReq) {
        showLoading()
        launchOnUI {
            repository.alipayQrcodeCheckMt(req).fetchData({
                hideLoading()
                alipayQrcodeCheckMtResult.value = it
            },
                {
                    hideLoading()
                    ToastUtils.normal(it?.msg)
                })
        }
    }

    fun alipayQrcodeCheckBlindBox(req: AlipayQrcodeCheckReq) {
        showLoading()
        launchOnUI {
            repository.alipayQrcodeCheckBlindBox(req).fetchData({
                hideLoading()
                alipayQrcodeCheckBlindBoxResult.value = it
            },
                {
                    hideLoading()
                    ToastUtils.normal(it?.msg)
                })
        }
    }

    fun alipayQrcodeCheckCsj(req: AlipayQrcodeCheckReq) {
        showLoading()
        launchOnUI {
            repository.alipayQrcodeCheckCsj(req).fetchData({
                hideLoading()
                // Repeated calls each start their own request, and the LiveData keeps whichever
                // result arrives last.
                alipayQrcodeCheckCsjResult.value = it
            },
                {
                    hideLoading()
                    ToastUtils.normal(it?.msg)
                })
        }
    }

}
