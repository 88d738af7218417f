/*
 * Each public method fetches one kind of welfare or mall data and puts the result into the
 * matching LiveData field, which the screen observes. Each method starts a coroutine through
 * launchOnUI and calls one method of the shared repository. It then passes fetchData a success
 * block that sets the field. The methods do not depend on each other, so they can be called in any
 * order and as often as needed. Each new result replaces the previous value. Because the block
 * uses the value setter rather than postValue, LiveData requires it to run on the main thread.
 */
package com.alralin.mvvm.viewmodel.viewmodel

import androidx.lifecycle.MutableLiveData
import com.calrolix.lib_core.base.mvvm.BaseViewModel
import com.calrolix.lib_core.storage.UserInfo
import com.alralin.mvvm.model.request.WelfareMallGoodsReq
import com.alralin.mvvm.model.response.WelfareMallClassModel
import com.alralin.mvvm.model.response.WelfareMallConfigModel
import com.alralin.mvvm.model.response.WelfareMallGoodsModel
import com.alralin.mvvm.viewmodel.repository.WelfareRepository

/**
 * The welfare center and welfare mall pages. Each request writes its result to one LiveData; a
 * failed request posts nothing.
 */
class WelfareViewModel : BaseViewModel() {

    /**
     * Created on the first request, not when the view model is built.
     */
    private val repository by lazy { WelfareRepository() }

    /**
     * Every field is read by observers only; a repeated getUserInfo call delivers each new record
     * in turn.
     */
    var getUserInfoResult = MutableLiveData<UserInfo>()

    /**
     * The config and class lists are mutable: the mall screen adds its own entries to them.
     */
    var getWelfareMallConfigResult = MutableLiveData<MutableList<WelfareMallConfigModel>>()
    var getWelfareMallClassListResult = MutableLiveData<MutableList<WelfareMallClassModel>>()
    var getWelfareMallGoodsListResult = MutableLiveData<WelfareMallGoodsModel>()
    var getWelfareMallOrderStatusResult = MutableLiveData<String>()

    /**
     * 获取用户信息
     */
    fun getUserInfo() {
        launchOnUI {
            repository.getUserInfo().fetchData({ getUserInfoResult.value = it })
        }
    }

    /**
     * 福利商城配置
     */
    fun getWelfareMallConfig() {
        launchOnUI {
            // toMutableList copies the returned list, so the screen's added entries never touch
            // the repository's list; a null result sets the value to null instead of skipping it.
            repository.getWelfareMallConfig()
                .fetchData({ getWelfareMallConfigResult.value = it?.toMutableList() })
        }
    }

    /**
     * 福利商城商品分类
     */
    fun getWelfareMallClassList() {
        launchOnUI {
            // Same copy as the config list: a null result becomes a null value, and an empty list
            // becomes an empty mutable list.
            repository.getWelfareMallClassList()
                .fetchData({ getWelfareMallClassListResult.value = it?.toMutableList() })
        }
    }

    /**
     * 福利商城商品列表
     */
    fun getWelfareMallGoodsList(req: WelfareMallGoodsReq) {
        launchOnUI {
            // The request object goes to the repository unchanged, and each result replaces the
            // previous goods value rather than adding to it.
            repository.getWelfareMallGoodsList(req).fetchData({ getWelfareMallGoodsListResult.value = it })
        }
    }

    /**
     * 福利商城订单状态
     */
    fun getWelfareMallOrderStatus() {
        launchOnUI {
            // The status string is stored exactly as returned, with no parsing here.
            repository.getWelfareMallOrderStatus().fetchData({ getWelfareMallOrderStatusResult.value = it })
        }
    }
}
