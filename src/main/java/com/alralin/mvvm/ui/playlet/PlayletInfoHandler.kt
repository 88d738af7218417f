/*
 * Reacts to playlet info by resetting and refetching the detail activity, unless the info names
 * the playlet already shown.
 */
package com.alralin.mvvm.ui.playlet

import com.alralin.mvvm.model.response.PlayletInfoModel

/**
 * 处理响应数据
 */
internal class PlayletInfoHandler(
    private val activity: MhxqPlayletDetailActivity
) : (PlayletInfoModel?) -> Unit {
    override fun invoke(playletInfoModel: PlayletInfoModel?): Unit {
        val needsReload = !(playletInfoModel != null && 
            playletInfoModel.playletId == activity.playletId)
            
        // For example, currentWatchNum 3 gives currentPosition 2, while null info gives position 0
        // and id 0 before the fetch starts.
        if (needsReload) {
            activity.mFragments.clear()
            activity.currentPosition = (playletInfoModel?.currentWatchNum ?: 1) - 1
            activity.playletData = null
            activity.playletId = playletInfoModel?.playletId ?: 0L
            activity.getPlayletDetailData()
        }
    }
}
