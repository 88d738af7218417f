package com.alralin.mvvm.viewmodel.viewmodel

import androidx.lifecycle.MutableLiveData
import com.calrolix.lib_core.base.mvvm.BaseViewModel
import com.alralin.mvvm.model.request.StarMapAccountAddReq
import com.alralin.mvvm.model.request.StarMapAccountListReq
import com.alralin.mvvm.model.request.StarMapTaskReq
import com.alralin.mvvm.model.request.StarPushDouyinLinkReq
import com.alralin.mvvm.model.response.BindBankCardInfoModel
import com.alralin.mvvm.model.response.MaterialConfigListModel
import com.alralin.mvvm.model.response.StarReceiveMaterialModel
import com.alralin.mvvm.model.response.UserMaterialInfoModel

/**
 * Sends star-map account and task requests through the shared repository, each inside its own
 * launchOnUI block.
 */
class StarPushViewModel : BaseViewModel() {

    fun getStarMapAccountList(req: StarMapAccountListReq) {
        launchOnUI {
            getRepository().getStarMapAccountList(req).fetchData { }
        }
    }

    fun toStarMapAccountAdd(req: StarMapAccountAddReq) {
        launchOnUI {
            getRepository().toStarMapAccountAdd(req).fetchData { }
        }
    }

    fun getStarMapTaskLink(req: StarPushDouyinLinkReq) {
        // The loading indicator is shown synchronously, before the coroutine starts, so it appears
        // even while the request is still queued.
        showLoading()
        launchOnUI {
            getRepository().getStarMapTaskLink(req).fetchData(
                { },
                { }
            )
        }
    }

    fun getStarMapTaskBrandList() {
        launchOnUI {
            getRepository().getStarMapTaskBrandList().fetchData { }
        }
    }

    /**
     * These three methods hit the same repository endpoint. Only the req the caller passes tells
     * hot-novel, hot-share and new-line lists apart.
     */
    fun getStarMapTaskListHotNovel(req: StarMapTaskReq) {
        launchOnUI {
            getRepository().getStarMapTaskList(req).fetchData { }
        }
    }

    fun getStarMapTaskListHotShare(req: StarMapTaskReq) {
        launchOnUI {
            getRepository().getStarMapTaskList(req).fetchData { }
        }
    }

    fun getStarMapTaskListNewLine(req: StarMapTaskReq) {
        launchOnUI {
            getRepository().getStarMapTaskList(req).fetchData { }
        }
    }

    /**
     * Each holder is a var, so reassigning it leaves observers attached to the old instance
     * without further updates.
     */
    var materialConfigListResult = MutableLiveData<List<MaterialConfigListModel>>()

    var userMaterialInfoResult = MutableLiveData<UserMaterialInfoModel>()

    var materialBuyResult = MutableLiveData<String>()

    var getMaterialByAdResult = MutableLiveData<String>()

    var getMaterialByNewUserResult = MutableLiveData<String>()

    var getMaterialResult = MutableLiveData<StarReceiveMaterialModel>()

    var getReceiveMaterialListResult = MutableLiveData<List<StarReceiveMaterialModel>>()

    var getBindBankCardListResult = MutableLiveData<List<BindBankCardInfoModel>>()

    var getMaterialShopListResult = MutableLiveData<List<StarReceiveMaterialModel>>()
}
