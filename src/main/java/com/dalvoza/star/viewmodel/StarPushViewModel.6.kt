package com.dalvoza.star.viewmodel

import com.calrolix.lib_core.base.mvvm.BaseViewModel
import com.dalvoza.star.model.AppletQrcodeReq
import com.dalvoza.star.model.BalanceWithdrawReq
import com.dalvoza.star.model.GetWxZGHUrlReq
import com.dalvoza.star.model.StarPushPlayletSearchReq
import com.dalvoza.star.model.StarQrcodeReq
import com.dalvoza.star.model.StarWithdrawLogReq

// Request-and-respond methods that run repository calls on the UI scope and
// pass the responses to the callbacks.
class StarPushViewModel : BaseViewModel() {
    fun getWxZGHUrl(req: GetWxZGHUrlReq) {
        launchOnUI {
            // Unlike the other requests, this one goes through fetchCdnData rather than fetchData,
            // with separate success and failure callbacks.
            getRepository().getWxZGHUrl(req)
                .fetchCdnData(this@StarPushViewModel::wxZGHUrlCdnSuccess,
                    this@StarPushViewModel::wxZGHUrlCdnFailure)
        }
    }

    fun balanceWithdraw(req: BalanceWithdrawReq) {
        launchOnUI {
            // Only a success callback is passed here, as in most methods of this class.
            getRepository().balanceWithdraw(req)
                .fetchData(this@StarPushViewModel::balanceWithdrawSuccess)
        }
    }

    fun playletSearch(req: StarPushPlayletSearchReq) {
        launchOnUI {
            getRepository().playletSearch(req)
                .fetchData(this@StarPushViewModel::playletSearchSuccess)
        }
    }

    fun getServiceCharge() {
        launchOnUI {
            getRepository().getServiceCharge()
                .fetchData(this@StarPushViewModel::serviceChargeSuccess)
        }
    }

    fun getAppQrcode() {
        launchOnUI {
            getRepository().getAppQrcode()
                .fetchData(this@StarPushViewModel::appQrcodeSuccess)
        }
    }

    fun getSharePoster() {
        launchOnUI {
            getRepository().getSharePoster()
                .fetchData(this@StarPushViewModel::sharePosterSuccess)
        }
    }

    fun settleLog() {
        launchOnUI {
            getRepository().settleLog()
                .fetchData(this@StarPushViewModel::settleLogSuccess)
        }
    }

    fun withdrawLog(req: StarWithdrawLogReq) {
        launchOnUI {
            getRepository().withdrawLog(req)
                .fetchData(this@StarPushViewModel::withdrawLogSuccess)
        }
    }

    fun getAppletQrcode(req: AppletQrcodeReq) {
        // showLoading is called before launchOnUI, not inside it. Only this method and
        // getStarQrcode show loading first, and only these two also pass a failure callback to
        // fetchData.
        showLoading()
        launchOnUI {
            getRepository().getAppletQrcode(req)
                .fetchData(this@StarPushViewModel::appletQrcodeSuccess, this@StarPushViewModel::appletQrcodeFailure)
        }
    }

    fun getStarCourseList() {
        launchOnUI {
            getRepository().getStarCourseList()
                .fetchData(this@StarPushViewModel::starCourseListSuccess)
        }
    }

    fun getStarQrcode(req: StarQrcodeReq) {
        // Same pattern as getAppletQrcode: loading is shown before the launch, and failures go to
        // starQrcodeFailure.
        showLoading()
        launchOnUI {
            getRepository().getStarQrcode(req)
                .fetchData(this@StarPushViewModel::starQrcodeSuccess, this@StarPushViewModel::starQrcodeFailure)
        }
    }

}
