/*
 * Gives callers one place to reach the pet backend: each suspend method forwards to a single call
 * on PerNetService.apiService and returns that call's PetBaseResp unchanged. The class holds no
 * fields, so calls share no state here and need no set order. Most methods pass their request
 * object straight through. Four of them (backpack, digital show by dress-up, digital show by suit,
 * friend list) first turn the request into a map with JsonUtils.entityToMap and send that map
 * instead. There is no try/catch, so any exception from apiService reaches the calling coroutine.
 */
package com.dalvoza.pet.viewmodel

import com.calrolix.lib_core.storage.UserInfo
import com.calrolix.lib_core.util.JsonUtils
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
import com.dalvoza.pet.network.PerNetService
import com.dalvoza.pet.network.SexResq
import com.dalvoza.pet.network.PetBaseResp

/**
 * Has no constructor arguments or state, so any number of instances behave the same and each call
 * can run on its own.
 */
class PetRepository {

    /**
     * Returns the lib_core UserInfo type, while getPetUserInfo below returns the pet module's own
     * UserInfoModel from a different endpoint.
     */
    suspend fun getUserInfo(): PetBaseResp<UserInfo> {
        return PerNetService.apiService.getUserInfo()
    }

    suspend fun getPetUserInfo(): PetBaseResp<UserInfoModel> {
        return PerNetService.apiService.getPetInfo()
    }

    /**
     * Sends a SexResq body and gets back the same UserInfoModel shape that getPetUserInfo returns.
     */
    suspend fun createUser(req: SexResq): PetBaseResp<UserInfoModel> {
        return PerNetService.apiService.createUser(req)
    }

    suspend fun getCdnUrl(): PetBaseResp<String> {
        return PerNetService.apiService.getCdnUrl()
    }

    suspend fun getDressUp(req: DressUpReq): PetBaseResp<DressUpListModel> {
        return PerNetService.apiService.getDressUp(req)
    }

    suspend fun exchangeDress(req: ExchangeDressReq): PetBaseResp<List<String>> {
        return PerNetService.apiService.exchangeDress(req)
    }

    /**
     * The repository name differs from the service name: userDressUp forwards to
     * apiService.useDressUp.
     */
    suspend fun userDressUp(req: UseDressReq): PetBaseResp<String> {
        return PerNetService.apiService.useDressUp(req)
    }

    suspend fun getTaskList(): PetBaseResp<List<TaskModel>> {
        return PerNetService.apiService.getTaskList()
    }

    suspend fun toDoneTask(req: DoneTaskReq): PetBaseResp<String> {
        return PerNetService.apiService.doneTask(req)
    }

    suspend fun toGetBackPack(req: DressUpReq): PetBaseResp<List<DressUpModel>> {
        // This endpoint takes a map rather than the DressUpReq, so the request is converted first.
        // getDressUp above sends the same request type as an object.
        val map = JsonUtils.entityToMap(req)
        return PerNetService.apiService.getBackPack(map)
    }

    suspend fun putOnDressUp(req: UpdateDressReq): PetBaseResp<String> {
        return PerNetService.apiService.putOnDressUp(req)
    }

    suspend fun doneAdTask(req: DoneTaskReq): PetBaseResp<String> {
        return PerNetService.apiService.doneAdTask(req)
    }

    suspend fun doneVideoTask(req: DoneTaskReq): PetBaseResp<String> {
        return PerNetService.apiService.doneVideoTask(req)
    }

    suspend fun getChatCount(): PetBaseResp<ChatCountModel> {
        return PerNetService.apiService.getChatCount()
    }

    suspend fun getChatContent(req: ChatContentReq): PetBaseResp<ChatContentModel> {
        return PerNetService.apiService.getChatContent(req)
    }

    suspend fun chatCountBuyConfig(): PetBaseResp<List<ChatCountBuyConfigModel>> {
        return PerNetService.apiService.chatCountBuyConfig()
    }

    /**
     * The purchase result arrives as a PetBaseResp<Boolean> rather than an updated count, so
     * callers that need the new count must ask getChatCount again.
     */
    suspend fun chatCountBuy(req: ChatCountBuyReq): PetBaseResp<Boolean> {
        return PerNetService.apiService.chatCountBuy(req)
    }

    suspend fun getUserBindStatus(): PetBaseResp<UserBindStatusModel> {
        return PerNetService.apiService.getUserBindStatus()
    }

    suspend fun getWalletDetail(req: PageListReq): PetBaseResp<WalletRecordListModel> {
        return PerNetService.apiService.getWalletDetail(req)
    }

    suspend fun getUserDynamicList(req: DynamicListReq): PetBaseResp<List<TrendsModel>> {
        return PerNetService.apiService.getUserDynamicList(req)
    }

    /**
     * Release and delete both take a DynamicCreateReq and return a Boolean; only the endpoint
     * differs.
     */
    suspend fun userDynamicRelease(req: DynamicCreateReq): PetBaseResp<Boolean> {
        return PerNetService.apiService.userDynamicRelease(req)
    }

    suspend fun userDynamicDelete(req: DynamicCreateReq): PetBaseResp<Boolean> {
        return PerNetService.apiService.userDynamicDelete(req)
    }

    suspend fun userDigitalShowByDressUp(req: DynamicCreateReq): PetBaseResp<List<DressUpModel>> {
        // This call reuses DynamicCreateReq but, like the backpack call, sends it in map form and
        // gets back a list of DressUpModel.
        val map = JsonUtils.entityToMap(req)
        return PerNetService.apiService.userDigitalShowByDressUp(map)
    }

    suspend fun userGiveDigitalShow(req: GiveDigitalShowReq): PetBaseResp<Boolean> {
        // The converted map is not used; the request object itself is sent.
        JsonUtils.entityToMap(req)
        return PerNetService.apiService.userGiveDigitalShow(req)
    }

    suspend fun userMergeSuit(req: MergeSuitReq): PetBaseResp<String> {
        return PerNetService.apiService.userMergeSuit(req)
    }

    suspend fun digitalShowBySuit(req: MergeSuitReq): PetBaseResp<List<DressUpModel>> {
        // The MergeSuitReq is sent as an object by userMergeSuit but as a map here, so the same
        // request type reaches two endpoints in two forms.
        val map = JsonUtils.entityToMap(req)
        return PerNetService.apiService.digitalShowBySuit(map)
    }

    suspend fun getGiveList(req: PageListReq): PetBaseResp<GiveSkinListModel> {
        return PerNetService.apiService.getGiveList(req)
    }

    /**
     * Takes the same GiveDigitalShowReq as userGiveDigitalShow but returns a String result instead
     * of a Boolean.
     */
    suspend fun toPickUp(req: GiveDigitalShowReq): PetBaseResp<String> {
        return PerNetService.apiService.toPickUp(req)
    }

    suspend fun getPetChatTips(): PetBaseResp<List<String>> {
        return PerNetService.apiService.getPetChatTips()
    }

    suspend fun getFriendList(req: FriendReq): PetBaseResp<List<PetFriendModel>> {
        // FriendReq is converted to a map before sending, the same way as the backpack request.
        val map = JsonUtils.entityToMap(req)
        return PerNetService.apiService.getFriendList(map)
    }

    /**
     * Takes no request and returns a single DigitalShowDetailInfoModel. The list lookups above, by
     * contrast, depend on a dress-up or suit request.
     */
    suspend fun getDigitalShowDetailInfo(): PetBaseResp<DigitalShowDetailInfoModel> {
        return PerNetService.apiService.getDigitalShowDetailInfo()
    }
}
