/*
 * Connects pet screens to PetRepository: each public method starts a coroutine through launchOnUI,
 * calls one repository method and passes the response to fetchData, whose callback stores the
 * outcome in one MutableLiveData field that screens observe. No method returns a value, so results
 * reach callers only through those fields. Each of the 31 fields is written by exactly one method,
 * and a repeated call simply replaces that field's last value. Apart from the lazily built
 * repository, the class keeps no state of its own and enforces no call order. The nine methods
 * that call showLoading first also give fetchData a second callback, which posts null or false.
 */
package com.dalvoza.pet.viewmodel

import androidx.lifecycle.MutableLiveData

import com.calrolix.lib_core.base.mvvm.BaseViewModel
import com.calrolix.lib_core.storage.UserInfo
import com.dalvoza.pet.model.request.ChatContentReq
import com.dalvoza.pet.model.request.ChatCountBuyReq
import com.dalvoza.pet.model.request.DoneTaskReq
import com.dalvoza.pet.model.request.DressUpReq
import com.dalvoza.pet.model.request.DynamicCreateReq
import com.dalvoza.pet.model.request.DynamicListReq
import com.dalvoza.pet.model.request.ExchangeDressReq
import com.dalvoza.pet.model.request.FriendReq
import com.dalvoza.pet.model.request.GiveDigitalShowReq
import com.dalvoza.pet.model.request.MergeSuitReq
import com.dalvoza.pet.model.request.PageListReq
import com.dalvoza.pet.model.request.UpdateDressReq
import com.dalvoza.pet.model.request.UseDressReq
import com.dalvoza.pet.model.response.ChatContentModel
import com.dalvoza.pet.model.response.ChatCountBuyConfigModel
import com.dalvoza.pet.model.response.ChatCountModel
import com.dalvoza.pet.model.response.DigitalShowDetailInfoModel
import com.dalvoza.pet.model.response.DressUpListModel
import com.dalvoza.pet.model.response.DressUpModel
import com.dalvoza.pet.model.response.GiveSkinListModel
import com.dalvoza.pet.model.response.PetFriendModel
import com.dalvoza.pet.model.response.TaskModel
import com.dalvoza.pet.model.response.TrendsModel
import com.dalvoza.pet.model.response.UserBindStatusModel
import com.dalvoza.pet.model.response.UserInfoModel
import com.dalvoza.pet.model.response.WalletRecordListModel
import com.dalvoza.pet.network.SexResq

class PetViewModel : BaseViewModel() {
    /**
     * Created by the first method that runs, so constructing the view model does not create a
     * repository.
     */
    private val repository: PetRepository by lazy { PetRepository() }

    /**
     * These fields are public vars. Assigning a new MutableLiveData to one cuts off observers
     * attached to the old instance, so screens should observe these fields and never reassign
     * them.
     */
    var getUserInfoResult = MutableLiveData<UserInfo>()
    var getPetInfoResult = MutableLiveData<UserInfoModel>()
    var createInfoResult = MutableLiveData<UserInfoModel>()
    var getCdnUrlResult = MutableLiveData<String>()
    var dressUpResult = MutableLiveData<DressUpListModel>()
    var exchangeDressResult = MutableLiveData<List<String>>()
    var useDressUpResult = MutableLiveData<String>()
    var taskListResult = MutableLiveData<MutableList<TaskModel>>()
    var doneTaskResult = MutableLiveData<String>()
    var backPackResult = MutableLiveData<List<DressUpModel>>()
    var putOnResult = MutableLiveData<String>()
    var getChatCountResult = MutableLiveData<ChatCountModel>()
    var getChatContentResult = MutableLiveData<ChatContentModel>()
    var getChatCountBuyConfigResult = MutableLiveData<List<ChatCountBuyConfigModel>>()
    var chatCountBuyResult = MutableLiveData<Boolean>()
    var getUserBindStatusResult = MutableLiveData<UserBindStatusModel>()
    var doneAdTaskResult = MutableLiveData<String>()
    var walletRecordListResult = MutableLiveData<WalletRecordListModel>()
    var doneVideoTaskResult = MutableLiveData<String>()
    var getUserDynamicListResult = MutableLiveData<List<TrendsModel>>()
    var userDynamicCreateResult = MutableLiveData<Boolean>()
    var userDynamicDeleteResult = MutableLiveData<Boolean>()
    var userDigitalShowByDressUpResult = MutableLiveData<List<DressUpModel>>()
    var userGiveDigitalShowResult = MutableLiveData<Boolean>()
    var userMergeSuitResult = MutableLiveData<String>()
    var digitalShowBySuitResult = MutableLiveData<List<DressUpModel>>()
    var getGiveSkinResult = MutableLiveData<GiveSkinListModel>()
    var pickUpResult = MutableLiveData<String>()
    var petChatTipsResult = MutableLiveData<MutableList<String>>()
    var friendListResult = MutableLiveData<List<PetFriendModel>>()
    var getDigitalShowDetailInfoResult = MutableLiveData<DigitalShowDetailInfoModel>()


    /**
     * The callbacks write with value (setValue), which LiveData accepts only on the main thread,
     * so fetchData's callbacks must run there for every method below.
     */
    fun getUserInfo() {
        launchOnUI {
            repository.getUserInfo()
                .fetchData { getUserInfoResult.value = it }
        }
    }

    fun getPetInfo() {
        launchOnUI {
            repository.getPetUserInfo()
                .fetchData { getPetInfoResult.value = it }
        }
    }

    fun createInfo(rep: SexResq) {
        launchOnUI {
            repository.createUser(rep)
                .fetchData { createInfoResult.value = it }
        }
    }

    fun getCdnUrl() {
        launchOnUI {
            repository.getCdnUrl()
                .fetchData { getCdnUrlResult.value = it }
        }
    }

    fun getDressUp(req: DressUpReq) {
        launchOnUI {
            repository.getDressUp(req)
                .fetchData { dressUpResult.value = it }
        }
    }

    fun exchangeDress(req: ExchangeDressReq) {
        // showLoading runs before the coroutine starts. exchangeDressResult receives the list from
        // the first callback or null from the second, so observers must handle null as the case
        // where no list arrived.
        showLoading()
        launchOnUI {
            repository.exchangeDress(req)
                .fetchData({ exchangeDressResult.value = it }, { exchangeDressResult.value = null })
        }
    }

    fun useDressUp(req: UseDressReq) {
        launchOnUI {
            // The repository method is named userDressUp, unlike this view model method.
            repository.userDressUp(req)
                .fetchData { useDressUpResult.value = it }
        }
    }

    fun getTaskList() {
        launchOnUI {
            repository.getTaskList()
                .fetchData { taskListResult.value = it?.toMutableList() }
        }
    }

    fun toDoneTask(req: DoneTaskReq) {
        launchOnUI {
            repository.toDoneTask(req)
                .fetchData { doneTaskResult.value = it }
        }
    }

    fun toGetBackpack(req: DressUpReq) {
        launchOnUI {
            repository.toGetBackPack(req)
                .fetchData { backPackResult.value = it }
        }
    }

    fun toPutOn(req: UpdateDressReq) {
        launchOnUI {
            // Delegates to putOnDressUp and posts its string result to putOnResult.
            repository.putOnDressUp(req)
                .fetchData { putOnResult.value = it }
        }
    }

    fun doneAdTask(req: DoneTaskReq) {
        launchOnUI {
            repository.doneAdTask(req)
                .fetchData { doneAdTaskResult.value = it }
        }
    }

    fun doneVideoTask(req: DoneTaskReq) {
        launchOnUI {
            repository.doneVideoTask(req)
                .fetchData { doneVideoTaskResult.value = it }
        }
    }

    fun getChatCount() {
        launchOnUI {
            repository.getChatCount()
                .fetchData { getChatCountResult.value = it }
        }
    }

    fun getChatContent(req: ChatContentReq) {
        showLoading()
        launchOnUI {
            repository.getChatContent(req)
                .fetchData({ getChatContentResult.value = it }, { getChatContentResult.value = null })
        }
    }

    fun chatCountBuyConfig() {
        launchOnUI {
            repository.chatCountBuyConfig()
                .fetchData { getChatCountBuyConfigResult.value = it }
        }
    }

    fun chatCountBuy(req: ChatCountBuyReq) {
        showLoading()
        launchOnUI {
            repository.chatCountBuy(req)
                .fetchData({ chatCountBuyResult.value = true }, { chatCountBuyResult.value = false })
        }
    }

    fun getUserBindStatus() {
        launchOnUI {
            repository.getUserBindStatus().fetchData {
                getUserBindStatusResult.value = it
            }
        }
    }

    fun getWalletRecordList(req: PageListReq) {
        launchOnUI {
            // The repository method is getWalletDetail. The paging request passes through
            // unchanged, and the whole WalletRecordListModel is posted.
            repository.getWalletDetail(req).fetchData { walletRecordListResult.value = it }
        }
    }

    fun getUserDynamicList(req: DynamicListReq) {
        launchOnUI {
            repository.getUserDynamicList(req).fetchData { getUserDynamicListResult.value = it }
        }
    }

    fun userDynamicRelease(req: DynamicCreateReq) {
        showLoading()
        launchOnUI {
            // The result goes to userDynamicCreateResult, not a field named after release. Release
            // and delete both take DynamicCreateReq and report only true or false.
            repository.userDynamicRelease(req).fetchData({ userDynamicCreateResult.value = true }, { userDynamicCreateResult.value = false })
        }
    }

    fun userDynamicDelete(req: DynamicCreateReq) {
        showLoading()
        launchOnUI {
            repository.userDynamicDelete(req).fetchData({ userDynamicDeleteResult.value = true }, { userDynamicDeleteResult.value = false })
        }
    }

    fun userDigitalShowByDressUp(req: DynamicCreateReq) {
        showLoading()
        launchOnUI {
            // This method also takes DynamicCreateReq. A list or null is posted, the same as in
            // the other calls that show a loading state first.
            repository.userDigitalShowByDressUp(req).fetchData({ userDigitalShowByDressUpResult.value = it }, { userDigitalShowByDressUpResult.value = null })
        }
    }

    fun userGiveDigitalShow(req: GiveDigitalShowReq) {
        showLoading()
        launchOnUI {
            repository.userGiveDigitalShow(req).fetchData({ userGiveDigitalShowResult.value = true }, { userGiveDigitalShowResult.value = false })
        }
    }

    fun userMergeSuit(req: MergeSuitReq) {
        showLoading()
        launchOnUI {
            // userMergeSuit and digitalShowBySuit both take MergeSuitReq but write to separate
            // fields, so observers of one never see the other's result.
            repository.userMergeSuit(req).fetchData({ userMergeSuitResult.value = it }, { userMergeSuitResult.value = null })
        }
    }

    fun digitalShowBySuit(req: MergeSuitReq) {
        showLoading()
        launchOnUI {
            repository.digitalShowBySuit(req).fetchData({ digitalShowBySuitResult.value = it }, { digitalShowBySuitResult.value = null })
        }
    }

    fun getGiveList(req: PageListReq) {
        launchOnUI {
            // Posts a GiveSkinListModel to getGiveSkinResult. Here, unlike in the loading-state
            // calls, fetchData gets only one callback.
            repository.getGiveList(req).fetchData { getGiveSkinResult.value = it }
        }
    }

    fun toPickUp(req: GiveDigitalShowReq) {
        launchOnUI {
            // Uses the same GiveDigitalShowReq as userGiveDigitalShow, but posts the returned
            // string instead of a true/false result.
            repository.toPickUp(req).fetchData { pickUpResult.value = it }
        }
    }

    fun getPetChatTips() {
        launchOnUI {
            // Uses the same null-preserving mutable copy as getTaskList, so a screen may add to or
            // remove from the tips list it receives.
            repository.getPetChatTips().fetchData { petChatTipsResult.value = it?.toMutableList() }
        }
    }

    fun getFriendList(req: FriendReq) {
        launchOnUI {
            repository.getFriendList(req).fetchData { friendListResult.value = it }
        }
    }

    fun getDigitalShowDetailInfo() {
        launchOnUI {
            // Takes no request object. Each call asks the repository again and overwrites the
            // previous detail model.
            repository.getDigitalShowDetailInfo().fetchData { getDigitalShowDetailInfoResult.value = it }
        }
    }

}
