package com.alralin.mvvm.viewmodel.viewmodel

import android.app.Application
import com.calrolix.lib_core.base.mvvm.BaseViewModel
import com.alralin.mvvm.model.request.BalanceWithdrawReq
import com.alralin.mvvm.model.request.GetUserInfoByIdReq
import com.alralin.mvvm.model.request.GetWxZGHUrlReq
import com.alralin.mvvm.model.request.StarPushPlayletSearchReq
import com.alralin.mvvm.model.request.StarWithdrawLogReq
import com.alralin.mvvm.viewmodel.repository.StarPushRepository

// Each function launches a repository request on the UI scope and hands the result to a callback.
class StarPushViewModel(application: Application) : BaseViewModel(application) {
    /**
     * Created on the first request, not with the ViewModel; every later call shares this one
     * repository.
     */
    private val repository by lazy { StarPushRepository() }

    fun getUserInfoById(req: GetUserInfoByIdReq) {
        // A new callback is built for each request and bound to this ViewModel.
        launchOnUI {
            repository.getUserInfoById(req)
                .fetchData(getUserInfoByIdCallback(this@StarPushViewModel))
        }
    }


    fun getUserInfo() {
        launchOnUI {
            repository.getUserInfo()
                .fetchData(getUserInfoCallback(this@StarPushViewModel))
        }
    }

    /**
     * Unlike most calls here, this one goes through fetchCdnData with a separate error callback,
     * which is passed as is rather than built from this ViewModel.
     */
    fun getCdnUrl() {
        launchOnUI {
            repository.getCdnUrl()
                .fetchCdnData(
                    getCdnUrlCallback(this@StarPushViewModel),
                    getCdnUrlErrorCallback
                )
        }
    }


    /**
     * Also uses fetchCdnData, but here the error callback is built from this ViewModel, like the
     * success one.
     */
    fun getWxZGHUrl(req: GetWxZGHUrlReq) {
        launchOnUI {
            repository.getWxZGHUrl(req)
                .fetchCdnData(
                    getWxZGHUrlCallback(this@StarPushViewModel),
                    getWxZGHUrlErrorCallback(this@StarPushViewModel),
                )
        }
    }

    fun balanceWithdraw(req: BalanceWithdrawReq) {
        launchOnUI {
            repository.balanceWithdraw(req)
                .fetchData(balanceWithdrawCallback(this@StarPushViewModel))
        }
    }

    fun playletSearch(req: StarPushPlayletSearchReq) {
        launchOnUI {
            repository.playletSearch(req)
                .fetchData(playletSearchCallback(this@StarPushViewModel))
        }
    }

    fun getServiceCharge() {
        launchOnUI {
            repository.getServiceCharge()
                .fetchData(getServiceChargeCallback(this@StarPushViewModel))
        }
    }

    /**
     * The public name has no V2, but the request goes through getAppQrcodeV2.
     */
    fun getAppQrcode() {
        launchOnUI {
            repository.getAppQrcodeV2()
                .fetchData(getAppQrcodeCallback(this@StarPushViewModel))
        }
    }

    fun getSharePoster() {
        launchOnUI {
            repository.getSharePoster()
                .fetchData(getSharePosterCallback(this@StarPushViewModel))
        }
    }

    fun settleLog() {
        launchOnUI {
            repository.settleLog()
                .fetchData(settleLogCallback(this@StarPushViewModel))
        }
    }

    fun withdrawLog(req: StarWithdrawLogReq) {
        launchOnUI {
            repository.withdrawLog(req)
                .fetchData(withdrawLogCallback(this@StarPushViewModel))
        }
    }

}
