package com.dalvoza.star.viewmodel

import androidx.lifecycle.MutableLiveData
import com.calrolix.lib_core.base.mvvm.BaseViewModel
import com.dalvoza.star.model.GetCodeReq
import com.dalvoza.star.model.GoodsBuyReq
import com.dalvoza.star.model.StarAiMaterialReq
import com.dalvoza.star.model.StarMaterialStoreReq
import com.dalvoza.star.model.StarPushTaskPlayletListReq
import com.dalvoza.star.model.UpdateAlipayInfoModel
import com.dalvoza.star.model.UpdateAlipayInfoReq
import com.dalvoza.star.model.VipCoinBankListReq

class StarPushViewModel : BaseViewModel() {

    // 购买物料
    fun materialBuy(req: GoodsBuyReq) {
        // The loading indicator shown here is dismissed in both the success and failure callbacks.
        // A path that skipped dismissLoading would leave it on screen.
        showLoading()
        launchOnUI {
            val response = getRepository().materialBuy(req)
            // LiveData.value may only be set on the main thread, so these callbacks rely on
            // launchOnUI running there.
            response.fetchData(
                onSuccess = {
                    dismissLoading()
                    materialBuyResult.value = it
                },
                onFailure = { dismissLoading() }
            )
        }
    }

    // 看广告获取物料
    fun getMaterialByAd() {
        // There is no loading indicator and no failure handler. On failure, materialByAdResult
        // keeps its previous value and observers receive nothing.
        launchOnUI {
            val response = getRepository().getMaterialByAd()
            response.fetchData(
                onSuccess = { materialByAdResult.value = it },
            )
        }
    }

    // 获取物料券-新人
    fun getMaterialByNewUser() {
        showLoading()
        launchOnUI {
            val response = getRepository().getMaterialByNewUser()
            response.fetchData(
                onSuccess = {
                    dismissLoading()
                    materialByNewUserResult.value = it
                },
                onFailure = { dismissLoading() }
            )
        }
    }

    // 获取物料
    fun getMaterial(req: StarAiMaterialReq) {
        showLoading()
        launchOnUI {
            val response = getRepository().getMaterial(req)
            response.fetchData(
                onSuccess = {
                    dismissLoading()
                    materialResult.value = it
                },
                onFailure = { dismissLoading() }
            )
        }
    }

    // 获取已领取的物料列表
    fun getReceiveMaterialList(req: StarAiMaterialReq) {
        launchOnUI {
            val response = getRepository().getReceiveMaterialList(req)
            response.fetchData(
                onSuccess = { receiveMaterialListResult.value = it },
            )
        }
    }

    // 查询物料商店列表
    fun getMaterialShopList(req: StarMaterialStoreReq) {
        launchOnUI {
            val response = getRepository().getMaterialShopList(req)
            response.fetchData(
                onSuccess = { materialShopListResult.value = it },
            )
        }
    }

    // 获取绑定的银行卡列表
    fun getBindBankCardList(req: VipCoinBankListReq) {
        launchOnUI {
            val response = getRepository().getBindBankCardList(req)
            response.fetchData(
                onSuccess = { bindBankCardListResult.value = it },
            )
        }
    }

    // 搜索星推任务列表
    fun getStarPushSearchTaskList(req: StarPushTaskPlayletListReq) {
        launchOnUI {
            val response = getRepository().getStarPushSearchTaskList(req)
            response.fetchData(
                onSuccess = { starPushSearchTaskListResult.value = it },
            )
        }
    }

    //修改支付宝信息
    var updateAlipayInfoResult: MutableLiveData<UpdateAlipayInfoModel> = MutableLiveData()

    /**
     * Observers are attached to the current updateAlipayInfoResult instance. Because it is a var,
     * assigning a new instance would leave them listening to the old one.
     */
    fun updateAlipayInfo(req: UpdateAlipayInfoReq) {
        launchOnUI {
            val response = getRepository().updateAlipayInfo(req)
            response.fetchData(
                onSuccess = { updateAlipayInfoResult.value = it },
            )
        }
    }

    //获取验证码
    var getCodeResult: MutableLiveData<String> = MutableLiveData()

    /**
     * getCodeResult is also a var, so reassigning it would leave existing observers on the old
     * instance.
     */
    fun getCode(req: GetCodeReq) {
        launchOnUI {
            val response = getRepository().getCode(req)
            response.fetchData(
                onSuccess = { getCodeResult.value = it },
            )
        }
    }
}
