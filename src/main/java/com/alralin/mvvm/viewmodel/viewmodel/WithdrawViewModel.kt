/*
 * Exposes withdrawal, payout-account and bank-card operations to the UI. Each method starts a
 * coroutine through launchOnUI, calls the matching WithdrawRepository method, and publishes the
 * success value into its own MutableLiveData field, which the screen observes. The bank-card and
 * payment methods show a loading indicator before launching and hide it in both fetchData
 * callbacks. The other methods leave the indicator alone. Apart from the repository and that
 * indicator, the methods share no state.
 */
package com.alralin.mvvm.viewmodel.viewmodel

import androidx.lifecycle.MutableLiveData

import com.calrolix.lib_core.base.mvvm.BaseViewModel
import com.calrolix.lib_core.storage.UserInfo
import com.alralin.mvvm.model.request.AlipayAuthBindReq
import com.alralin.mvvm.model.request.BalanceWithdrawLogReq
import com.alralin.mvvm.model.request.BalanceWithdrawReq
import com.alralin.mvvm.model.request.BankBfOneKeyBindReq
import com.alralin.mvvm.model.request.BankCardSignBfReq
import com.alralin.mvvm.model.request.GetCodeReq
import com.alralin.mvvm.model.request.UpdateAlipayInfoReq
import com.alralin.mvvm.model.request.UserBindBankCardReq
import com.alralin.mvvm.model.request.VipCoinBankListReq
import com.alralin.mvvm.model.request.VipCoinPayByBankCardReq
import com.alralin.mvvm.model.response.BankBfOneKeyBindModel
import com.alralin.mvvm.model.response.BindBankCardInfoModel
import com.alralin.mvvm.model.response.InviteWithdrawInfoModel
import com.alralin.mvvm.model.response.PublicResult
import com.alralin.mvvm.model.response.RewardLogModel
import com.alralin.mvvm.model.response.UpdateAlipayInfoModel
import com.alralin.mvvm.model.response.UserCashValueInfoBean
import com.alralin.mvvm.model.response.WithdrawLogModel
import com.alralin.mvvm.model.response.WithdrawResultModel
import com.alralin.mvvm.viewmodel.repository.WithdrawRepository

class WithdrawViewModel : BaseViewModel() {
    /**
     * Created on the first call of any method below, and that one instance is then reused for
     * every later request.
     */
    private val repository: WithdrawRepository by lazy { WithdrawRepository() }

    /**
     * Every field holds the latest success value of one call. Observers attach to the instance
     * held when they subscribe, so assigning a new MutableLiveData to one of these vars leaves
     * existing observers on the old object.
     */
    var getCodeResult = MutableLiveData<String>()
    var getInviteWithdrawInfoResult = MutableLiveData<InviteWithdrawInfoModel>()
    var getCashInfoResult = MutableLiveData<UserCashValueInfoBean>()
    var getUserInfoResult = MutableLiveData<UserInfo>()
    var balanceWithdrawResult = MutableLiveData<WithdrawResultModel>()
    /**
     * Holds the whole list from one response, replaced on each call rather than appended to.
     */
    var rewardLogResult = MutableLiveData<List<RewardLogModel>>()
    var withdrawLogResult = MutableLiveData<WithdrawLogModel>()
    var updateAlipayInfoResult = MutableLiveData<UpdateAlipayInfoModel>()
    var alipayAuthResult = MutableLiveData<String>()
    var alipayAuthBindResult = MutableLiveData<PublicResult>()
    var getServiceChargeResult = MutableLiveData<String>()
    var userPrepareBindBankCardResult = MutableLiveData<String>()
    var userBindBankCardResult = MutableLiveData<String>()
    var userUnbindBankCardResult = MutableLiveData<String>()
    var getBindBankCardListResult = MutableLiveData<List<BindBankCardInfoModel>>()
    var vipPayByBankCardBfResult = MutableLiveData<String>()
    var coinPayByBankCardBfResult = MutableLiveData<String>()
    var unlockCsjPayByBankCardBfResult = MutableLiveData<String>()
    var materialPayByBankCardBfResult = MutableLiveData<String>()
    var bankBfOneKeyBindResult = MutableLiveData<BankBfOneKeyBindModel>()
    var bankCardSingBfApplyResult = MutableLiveData<String>()
    var bankCardSingBfConfirmResult = MutableLiveData<String>()

    /**
     * Only the success lambda is passed to fetchData, so a failed request leaves getCodeResult
     * unchanged and observers hear nothing.
     */
    fun getCode(req: GetCodeReq) {
        launchOnUI {
            // The value is assigned directly rather than posted, and LiveData allows that only on
            // the main thread, so fetchData's callback must run there.
            repository.getCode(req)
                .fetchData({ getCodeResult.value = it })
        }
    }

    fun getInviteWithdrawInfo() {
        launchOnUI {
            repository.getInviteWithdrawInfo()
                .fetchData({ getInviteWithdrawInfoResult.value = it })
        }
    }

    fun getCashInfo() {
        launchOnUI {
            repository.getCashInfo()
                .fetchData({ getCashInfoResult.value = it })
        }
    }

    fun alipayAuth() {
        launchOnUI {
            repository.alipayAuth()
                .fetchData({ alipayAuthResult.value = it })
        }
    }

    fun alipayAuthBind(req: AlipayAuthBindReq) {
        launchOnUI {
            repository.alipayAuthBind(req)
                .fetchData({ alipayAuthBindResult.value = it })
        }
    }

    fun getUserInfo() {
        launchOnUI {
            repository.getUserInfo()
                .fetchData({ getUserInfoResult.value = it })
        }
    }

    /**
     * balanceWithdrawResult changes only when fetchData reaches its success callback. With no
     * second lambda, nothing here responds when the withdrawal request fails.
     */
    fun balanceWithdraw(req: BalanceWithdrawReq) {
        launchOnUI {
            repository.balanceWithdraw(req)
                .fetchData({ balanceWithdrawResult.value = it })
        }
    }

    /**
     * The view-model name differs from the repository method it calls, rewardLog. Searching for
     * one name will not find the other.
     */
    fun getRewardLog() {
        launchOnUI {
            repository.rewardLog()
                .fetchData({ rewardLogResult.value = it })
        }
    }

    fun getWithdrawLog(req: BalanceWithdrawLogReq) {
        launchOnUI {
            repository.withdrawLog(req)
                .fetchData({ withdrawLogResult.value = it })
        }
    }

    fun updateAlipayInfo(req: UpdateAlipayInfoReq) {
        launchOnUI {
            repository.updateAlipayInfo(req)
                .fetchData({ updateAlipayInfoResult.value = it })
        }
    }

    fun getServiceCharge() {
        launchOnUI {
            repository.getServiceCharge()
                .fetchData({ getServiceChargeResult.value = it })
        }
    }

    /**
     * showLoading runs before the coroutine is launched, so the indicator appears even if the
     * launch is delayed. Both lambdas call hideLoading, so it is cleared whichever callback
     * fetchData invokes. If either hideLoading call were removed, the indicator could stay
     * visible.
     */
    fun userPrepareBindBankCard(req: UserBindBankCardReq) {
        showLoading()
        launchOnUI {
            repository.userPrepareBindBankCard(req)
                .fetchData({ hideLoading(); userPrepareBindBankCardResult.value = it }, { hideLoading() })
        }
    }

    fun userBindBankCard(req: UserBindBankCardReq) {
        showLoading()
        launchOnUI {
            repository.userBindBankCard(req)
                .fetchData({ hideLoading(); userBindBankCardResult.value = it }, { hideLoading() })
        }
    }

    /**
     * The unbind call takes the same UserBindBankCardReq as prepare and bind but reports through
     * its own field, so a screen can tell the three answers apart.
     */
    fun userUnbindBankCard(req: UserBindBankCardReq) {
        showLoading()
        launchOnUI {
            repository.userUnbindBankCard(req)
                .fetchData({ hideLoading(); userUnbindBankCardResult.value = it }, { hideLoading() })
        }
    }

    /**
     * The list replaces the previous value in full. An empty list is still delivered as a new
     * value.
     */
    fun getBindBankCardList(req: VipCoinBankListReq) {
        launchOnUI {
            repository.getBindBankCardList(req)
                .fetchData({ getBindBankCardListResult.value = it })
        }
    }

    /**
     * This method and the next two take the same VipCoinPayByBankCardReq. The repository method
     * they call decides the endpoint, and each writes to a separate String field.
     */
    fun vipCoinPayByBankCardBfVip(req: VipCoinPayByBankCardReq) {
        showLoading()
        launchOnUI {
            repository.vipCoinPayByBankCardBfVip(req)
                .fetchData({ hideLoading(); vipPayByBankCardBfResult.value = it }, { hideLoading() })
        }
    }

    fun vipCoinPayByBankCardBfCoin(req: VipCoinPayByBankCardReq) {
        showLoading()
        launchOnUI {
            repository.vipCoinPayByBankCardBfCoin(req)
                .fetchData({ hideLoading(); coinPayByBankCardBfResult.value = it }, { hideLoading() })
        }
    }

    fun unlockCsjPayByBankCardBfCoin(req: VipCoinPayByBankCardReq) {
        showLoading()
        launchOnUI {
            repository.unlockCsjPayByBankCardBfCoin(req)
                .fetchData({ hideLoading(); unlockCsjPayByBankCardBfResult.value = it }, { hideLoading() })
        }
    }

    /**
     * Unlike most bank-card calls, this one publishes a structured BankBfOneKeyBindModel instead
     * of a String.
     */
    fun bankBfOneKeyBind(req: BankBfOneKeyBindReq) {
        showLoading()
        launchOnUI {
            repository.bankBfOneKeyBind(req)
                .fetchData({ hideLoading(); bankBfOneKeyBindResult.value = it }, { hideLoading() })
        }
    }

    /**
     * Apply and confirm share BankCardSignBfReq but write to bankCardSingBfApplyResult and
     * bankCardSingBfConfirmResult respectively, so an observer can tell which step answered.
     */
    fun payBankCardSignBfApply(req: BankCardSignBfReq) {
        showLoading()
        launchOnUI {
            repository.payBankCardSignBfApply(req)
                .fetchData({ hideLoading(); bankCardSingBfApplyResult.value = it }, { hideLoading() })
        }
    }

    fun payBankCardSignBfConfirm(req: BankCardSignBfReq) {
        showLoading()
        launchOnUI {
            repository.payBankCardSignBfConfirm(req)
            .fetchData({ hideLoading(); bankCardSingBfConfirmResult.value = it }, { hideLoading() })
        }
    }

    /**
     * Reuses VipCoinPayByBankCardReq and follows the same loading pattern as the other payment
     * methods. Its result goes to materialPayByBankCardBfResult, whose name differs from this
     * method's.
     */
    fun materialBuyBfConfirm(req: VipCoinPayByBankCardReq) {
        showLoading()
        launchOnUI {
            repository.materialBuyBfConfirm(req)
                .fetchData({ hideLoading(); materialPayByBankCardBfResult.value = it }, { hideLoading() })
        }
    }
}
