/*
 * Binds episode videos, each row with a Fresco cover overlay and a Jzvd player. convert builds the
 * cover URL from the cached CDN base and the item's cover path. It asks CheckUtil whether the row
 * is unlocked, using the vipNum set by setUnlockNum, hides the cover if it is, and then sets up
 * and starts the player. setUnlockNum has to run before rows bind, because convert reads vipNum at
 * bind time. onEvent logs each player event and calls onVideoComplete when the type is 6.
 */
package com.alralin.mvvm.adapter.playlet

import android.view.View

import cn.jzvd.JZUserAction
import cn.jzvd.Jzvd

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.calrolix.lib_core.adapter.BaseAdapter
import com.calrolix.lib_core.image.load.ImageManager
import com.calrolix.lib_core.storage.LocalCacheUtil
import com.calrolix.lib_core.util.LogUtil
import com.calrolix.lib_core.video.MyJzvd
import com.facebook.drawee.view.SimpleDraweeView
import com.alralin.mvvm.common.CheckUtil
import com.alralin.mvvm.model.response.VideoInfoModel
import com.melnerio.mhxq.R

import unnamed.getDp

/**
 * 视频列表
 */
class VideoListAdapter(data: MutableList<VideoInfoModel?>?) : BaseAdapter<VideoInfoModel?>(
    R.layout.item_video_list, data
), JZUserAction {

    /**
     * Invoked with no arguments from onEvent when the event type is 6.
     */
    var onVideoComplete: (() -> Unit)? = null
    /**
     * Unlock count passed to CheckUtil for every row; it stays 0 until setUnlockNum is called.
     */
    private var vipNum = 0
    override fun convert(holder: BaseViewHolder?, item: VideoInfoModel?) {
        item ?: return
        holder ?: return
        val videoPlayer = holder.itemView.findViewById<MyJzvd>(R.id.video_player)
        //封面图
        val coverImg = holder.itemView.findViewById<SimpleDraweeView>(R.id.video_coverImg)
        // The URL is the CDN base from LocalCacheUtil joined directly to numCover, with no
        // separator added.
        val coverUrl = LocalCacheUtil.getCdnUrl() + item.numCover
        ImageManager.getInstance().loadForFresco(coverUrl,coverImg)

        //是否解锁，判断蒙层是否显示
        val isUnlock = CheckUtil.isUnlock(holder.position,vipNum, item.m3u8url)
        if(isUnlock){
            coverImg.visibility = View.GONE
        }else{
            coverImg.visibility = View.VISIBLE
        }

        //设置JZP视频播放器
        setJzPlayer(videoPlayer, item)
    }


    fun setUnlockNum(unlockNum: Int?){
        // A null count is stored as 0.
        vipNum = unlockNum ?: 0
    }

    private fun setJzPlayer(videoPlayer: MyJzvd?, item: VideoInfoModel) {
        // The thumbnail loads before the stream check, so a row without a stream still shows an
        // image.
        ImageManager.getInstance().load(
            LocalCacheUtil.getCdnUrl() + item.numCover,
            videoPlayer?.thumbImageView
        )
        // Without a stream URL the player is neither set up nor started.
        if (item.m3u8url.isNullOrEmpty()) return
        videoPlayer?.setUp(LocalCacheUtil.getCdnUrl() + item.m3u8url, "", Jzvd.SCREEN_NORMAL)
        // This is a static Jzvd setting, so it affects every player, not only this row's.
        Jzvd.setVideoImageDisplayType(Jzvd.VIDEO_IMAGE_DISPLAY_TYPE_ADAPTER)
        videoPlayer?.titleTextView?.textSize = 13f



        videoPlayer?.titleTextView?.setPadding(0, getDp(25), 0, 0)
        videoPlayer?.fullscreenButton?.visibility = View.GONE
        videoPlayer?.totalTimeTextView?.setPadding(0, 0, getDp(20), 0)
        videoPlayer?.bottomProgressBar?.visibility = View.GONE
        // Turning looping off makes playback stop at the end instead of restarting.
        videoPlayer?.jzDataSource?.looping = false
        // Playback starts during binding, so each row with a stream begins playing as soon as it
        // is bound.
        videoPlayer?.startVideo()

    }

    override fun getDefItemViewType(position: Int): Int {
        return position
    }

    override fun onEvent(type: Int, url: Any?, screen: Int, vararg objects: Any?) {
        LogUtil.e("视频状态---------：" + type)
        // Every event is logged above, but only type 6 invokes onVideoComplete.
        if (type == 6) {
            onVideoComplete?.invoke()
        }
    }


}
