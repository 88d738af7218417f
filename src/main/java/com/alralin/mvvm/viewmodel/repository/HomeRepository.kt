/*
 * Fetches data for the home and theatre screens. Each suspend function turns its request object
 * into a map with JsonUtils.entityToMap, passes that map to the matching NetService.apiService
 * call and returns the BaseResp unchanged. The class keeps no state, so its calls can come in any
 * order, but each one must run inside a coroutine. Nothing here catches errors, so any exception
 * from a service call reaches the caller.
 */
package com.alralin.mvvm.viewmodel.repository

import com.calrolix.lib_core.util.JsonUtils
import com.alralin.mvvm.model.request.GetHistoryCollectReq
import com.alralin.mvvm.model.request.HomeBannerReq
import com.alralin.mvvm.model.request.PlayletRandomReq
import com.alralin.mvvm.model.request.TheatreVipPlayletReq
import com.alralin.mvvm.model.response.AppVersionInfoV2
import com.alralin.mvvm.model.response.BaseResp
import com.alralin.mvvm.model.response.HomeBannerModel
import com.alralin.mvvm.model.response.PlayletInfoModel
import com.alralin.mvvm.model.response.PlayletListBean
import com.alralin.mvvm.model.response.TheatreVipClassModel
import com.alralin.mvvm.model.response.VideoHistoryCollectBean
import com.alralin.mvvm.network.NetService

class HomeRepository {

    /**
     * The only call without a request object; its map holds a single fixed type entry.
     */
    suspend fun getVersionInfo(): BaseResp<AppVersionInfoV2> {
        val map = linkedMapOf<String, Any>()
        map["type"] = "mfAndroid"
        return NetService.apiService.getVersionInfo(map)
    }

    suspend fun getHomeBanner(req: HomeBannerReq): BaseResp<List<HomeBannerModel>> {
        val map = JsonUtils.entityToMap(req)
        return NetService.apiService.homeBanner(map)
    }

    //剧场首页VIP分类
    suspend fun getTheatreVipClass (req: TheatreVipPlayletReq): BaseResp<List<TheatreVipClassModel>> {
        // Four calls share TheatreVipPlayletReq: the class list, VIP playlets, the middle list and
        // the rank list.
        val map = JsonUtils.entityToMap(req)
        return NetService.apiService.getTheatreVipClass(map)
    }

    //剧场首页VIP剧
    suspend fun getTheatreVipPlaylet(req: TheatreVipPlayletReq): BaseResp<PlayletListBean> {
        val map = JsonUtils.entityToMap(req)
        return NetService.apiService.getTheatreVipPlaylet(map)
    }

    //首页随机剧集列表
    suspend fun getHomePlayletRandom (req: PlayletRandomReq): BaseResp<List<PlayletInfoModel>> {
        val map = JsonUtils.entityToMap(req)
        return NetService.apiService.getHomePlayletRandom(map)
    }

    //历史收藏
    suspend fun getHistoryCollectList (req: GetHistoryCollectReq): BaseResp<VideoHistoryCollectBean> {
        // The history and favourites request is sent as a map built from the same conversion as
        // the other calls.
        val map = JsonUtils.entityToMap(req)
        return NetService.apiService.getHistoryCollectList(map)
    }

    //剧场首页中间剧集列表
    suspend fun getTheatreVipPlayletMiddleList (req: TheatreVipPlayletReq): BaseResp<List<PlayletInfoModel>> {
        val map = JsonUtils.entityToMap(req)
        // Returns a plain list, while the rank list below is wrapped in PlayletListBean.
        return NetService.apiService.mhxqPlayletMiddleList(map)
    }

    //剧集排行榜
    suspend fun getTheatreVipPlayletRankList (req: TheatreVipPlayletReq): BaseResp<PlayletListBean> {
        val map = JsonUtils.entityToMap(req)
        // Returns the same PlayletListBean wrapper as getTheatreVipPlaylet.
        return NetService.apiService.mhxqPlayletRankList(map)
    }


}
