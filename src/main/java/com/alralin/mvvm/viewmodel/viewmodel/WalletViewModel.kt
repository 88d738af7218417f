/*
 * Exposes wallet, withdrawal, order, bank card and pet user data to observers. Each public method
 * asks the shared repository for one kind of data inside launchOnUI, and through fetchData writes
 * the result into its matching LiveData. The methods share no other state and need no call order.
 */
package com.alralin.mvvm.viewmodel.viewmodel

import androidx.lifecycle.MutableLiveData
import com.calrolix.lib_core.base.mvvm.BaseViewModel
import com.dalvoza.pet.model.response.UserInfoModel
import com.alralin.mvvm.model.request.GoodsOrderReq
import com.alralin.mvvm.model.request.VipCoinBankListReq
import com.alralin.mvvm.model.response.BindBankCardInfoModel
import com.alralin.mvvm.model.response.GoodsOrderInfoItemModel
import com.alralin.mvvm.model.response.InviteWithdrawInfoModel
import com.alralin.mvvm.model.response.WalletInfoBean
import com.alralin.mvvm.viewmodel.repository.WalletRepository

class WalletViewModel : BaseViewModel() {

    /**
     * Built on the first load request and then reused by every method of this instance.
     */
    private val repository: WalletRepository by lazy {
        WalletRepository()
    }

    /**
     * Observers attach to these instances, so reassigning a field would leave existing observers
     * on the old one.
     */
    var goodsOrderListResult = MutableLiveData<List<GoodsOrderInfoItemModel>>()
    var getWalletInfoResult = MutableLiveData<WalletInfoBean>()
    var getInviteWithdrawInfoResult = MutableLiveData<InviteWithdrawInfoModel>()
    var getBindBankCardListResult = MutableLiveData<List<BindBankCardInfoModel>>()
    var getPetInfoResult = MutableLiveData<UserInfoModel>()


    fun getWallet() {
        launchOnUI {
            repository.getWallet().fetchData {
                // Setting value rather than using postValue only works on the main thread, so this
                // callback must run there.
                getWalletInfoResult.value = it
            }
        }
    }

    fun getInviteWithdrawInfo() {
        launchOnUI {
            repository.getInviteWithdrawInfo().fetchData {
                getInviteWithdrawInfoResult.value = it
            }
        }
    }

    fun getGoodsOrderList(req: GoodsOrderReq) {
        launchOnUI {
            repository.goodsOrderList(req).fetchData {
                goodsOrderListResult.value = it
            }
        }
    }


    fun getBindBankCardList(req: VipCoinBankListReq) {
        launchOnUI {
            repository.getBindBankCardList(req).fetchData {
                getBindBankCardListResult.value = it
            }
        }
    }

    fun getPetInfo() {
        launchOnUI {
            repository.getPetUserInfo().fetchData {
                getPetInfoResult.value = it
            }
        }
    }
}
