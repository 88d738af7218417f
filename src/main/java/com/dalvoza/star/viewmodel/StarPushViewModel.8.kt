package com.dalvoza.star.viewmodel

import androidx.lifecycle.MutableLiveData
import com.calrolix.lib_core.base.mvvm.BaseViewModel
import com.dalvoza.star.model.BindBankCardInfoModel
import com.dalvoza.star.model.MaterialConfigListModel
import com.dalvoza.star.model.StarMapAccountAddReq
import com.dalvoza.star.model.StarMapAccountListReq
import com.dalvoza.star.model.StarMapTaskReq
import com.dalvoza.star.model.StarPushDouyinLinkReq
import com.dalvoza.star.model.StarReceiveMaterialModel
import com.dalvoza.star.model.UserMaterialInfoModel

class StarPushViewModel : BaseViewModel() {

    //我的原料查询结果
    var userMaterialInfoResult = MutableLiveData<UserMaterialInfoModel?>()
    //原料商店原料列表查询结果
    var materialConfigListResult = MutableLiveData<List<MaterialConfigListModel>?>()
    //原料购买结果
    var materialBuyResult = MutableLiveData<String?>()
    //广告获取原料结果
    var getMaterialByAdResult = MutableLiveData<String?>()
    //新人原料领取结果
    var getMaterialByNewUserResult = MutableLiveData<String?>()
    //领取原料结果
    var getMaterialResult = MutableLiveData<StarReceiveMaterialModel?>()
    //领取原料列表查询结果
    var getReceiveMaterialListResult = MutableLiveData<List<StarReceiveMaterialModel>?>()
    //绑定的银行卡列表查询结果
    var getBindBankCardListResult = MutableLiveData<List<BindBankCardInfoModel>?>()
    //原料商店列表查询结果
    var getMaterialShopListResult = MutableLiveData<List<StarReceiveMaterialModel>?>()


    /**
     * 星图任务列表（星图爆款分享）
     */
    fun getStarMapTaskListHotShare(req: StarMapTaskReq) {
        launchOnUI {
            // Shares getStarMapTaskList with the new-line list but posts to its own LiveData, so
            // the two lists can load side by side without overwriting each other.
            getRepository().getStarMapTaskList(req)
                .fetchData { starMapTaskListHotShareResult.value = it }
        }
    }

    /**
     * 星图任务列表（星图新关联）
     */
    fun getStarMapTaskListNewLine(req: StarMapTaskReq) {
        launchOnUI {
            getRepository().getStarMapTaskList(req)
                .fetchData { starMapTaskListNewLineResult.value = it }
        }
    }

    /**
     * 星图品牌列表
     */
    fun getStarMapTaskBrandList() {
        launchOnUI {
            getRepository().getStarMapTaskBrandList()
                .fetchData { starMapTaskBrandListResult.value = it }
        }
    }

    /**
     * 星图任务链接获取
     */
    fun getStarMapTaskLink(req: StarPushDouyinLinkReq) {
        // Loading is shown only here, before the request starts, so the observer of
        // starMapTaskLinkResult is the place to react once the link request settles.
        showLoading()
        launchOnUI {
            // The second callback posts null, so observers receive a value on that path as well
            // and can tell it apart from a returned link.
            getRepository().getStarMapTaskLink(req).fetchData(
                { starMapTaskLinkResult.value = it },
                { starMapTaskLinkResult.value = null }
            )
        }
    }

    /**
     * 星图收录账号列表
     */
    fun getStarMapAccountList(req: StarMapAccountListReq) {
        launchOnUI {
            getRepository().getStarMapAccountList(req)
                .fetchData { starMapAccountListResult.value = it }
        }
    }

    /**
     * 星图收录账号添加
     */
    fun toStarMapAccountAdd(req: StarMapAccountAddReq) {
        launchOnUI {
            // Only the fact of the call's outcome is posted: the response value is ignored and
            // true is published.
            getRepository().toStarMapAccountAdd(req)
                .fetchData { starMapAccountAddResult.value = true }
        }
    }

    /**
     * 获取原料商店所有原料列表
     */
    fun getMaterialConfigList() {
        launchOnUI {
            getRepository().getMaterialConfigList()
                .fetchData { materialConfigListResult.value = it }
        }
    }

    /**
     * 我的原料查询   获取我的原料信息
     */
    fun getUserMaterialInfo() {
        launchOnUI {
            getRepository().getUserMaterialInfo()
                .fetchData { userMaterialInfoResult.value = it }
        }
    }
}
