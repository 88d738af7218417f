/*
 * Binds episode tiles with their number and cover, then marks each tile as locked, unlocked or
 * playing. That mark comes from the state passed to setUnlockNum and from the episode's own
 * m3u8url. The state is only read in convert, and setUnlockNum does not notify, so the caller has
 * to refresh the adapter after calling it. Dec adds spacing between tiles through the shared mDec
 * instance.
 */
package com.alralin.mvvm.adapter.playlet

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.calrolix.lib_core.adapter.BaseAdapter
import com.calrolix.lib_core.image.load.ImageManager
import com.calrolix.lib_core.storage.LocalCacheUtil
import com.calrolix.lib_core.util.ColorUtils
import com.calrolix.lib_core.widget.BaseRecyclerViewDec
import com.alralin.mvvm.common.CheckUtil
import com.alralin.mvvm.model.response.VideoInfoModel
import com.melnerio.mhxq.R
import unnamed.getDp

class MhxqPlayletXuanJiAdapter(data: MutableList<VideoInfoModel>?) :
    BaseAdapter<VideoInfoModel>(R.layout.item_mhxq_playlet_xuanji, data) {
    private var vipNum: Int = 0
    private var currentIndex: Int = 0
    /**
     * Defaults until setUnlockNum runs: an unlocked count of 0, episode index 0 as current, and
     * needVip 1.
     */
    private var needVip: Int? = 1

    val dpRight = getDp(5)
    val dpBottom = getDp(3)

    override fun convert(holder: BaseViewHolder?, item: VideoInfoModel?) {
        if(holder == null || item == null) return
        val tvNum = holder.itemView.findViewById<TextView>(R.id.tv_num)
        val ivCover = holder.itemView.findViewById<ImageView>(R.id.iv_cover)
        val llLock = holder.itemView.findViewById<LinearLayout>(R.id.ll_lock)
        val llUnlock = holder.itemView.findViewById<LinearLayout>(R.id.ll_unlock)
        val llPlaying = holder.itemView.findViewById<LinearLayout>(R.id.ll_playing)

        tvNum.text = item.num.toString()
        // The cover URL is the CDN prefix from LocalCacheUtil followed by numCover.
        val imageUrl = LocalCacheUtil.getCdnUrl() + item.numCover
        ImageManager.getInstance().loadImgWithRadius(context, imageUrl, ivCover, 6)

        // All three markers are hidden first because holders are reused; at most one is shown
        // below.
        llLock.visibility = View.GONE
        llUnlock.visibility = View.GONE
        llPlaying.visibility = View.GONE

        // episode numbers start at 1, indexes at 0
        val index = item.num - 1
        if (CheckUtil.isUnlockVideo(
                index,
                vipNum,
                item.m3u8url,
                needVip
            )) {
            // An unlocked episode shows the playing marker in color_ee48a9 only at the current
            // index, e.g. episode 3 gives index 2 and matches only when currentIndex is 2.
            if (index == currentIndex) {
                llPlaying.visibility = View.VISIBLE
                tvNum.setTextColor(ColorUtils.getColor(R.color.color_ee48a9))
            } else {
                llUnlock.visibility = View.VISIBLE
                tvNum.setTextColor(ColorUtils.getColor(R.color.white))
            }
        } else {
            llLock.visibility = View.VISIBLE
            tvNum.setTextColor(ColorUtils.getColor(R.color.white))
        }
    }

    /**
     * A null count or index falls back to 0, while needVip is stored as given, null included.
     */
    fun setUnlockNum(unlockNum: Int?, needVip: Int?, index: Int?) {
        this.vipNum = unlockNum ?: 0
        this.currentIndex = index ?: 0
        this.needVip = needVip
    }



    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        recyclerView.itemDecorationCount
    }

    inner class Dec : BaseRecyclerViewDec(BaseRecyclerViewDec@{ position, outRect ->
        if (null == outRect) {
            return@BaseRecyclerViewDec
        }
        /**
         * Positions 3, 7, 11 and so on get no right gap, while position 6 gets one since 6 % 4 is
         * 2; every position gets the bottom gap.
         */
        if (position % 4 != 3) {
            outRect?.right = dpRight
        }
        outRect?.bottom = dpBottom
    })

    /**
     * Created on first access; being an inner class, it reads this adapter's dpRight and dpBottom.
     */
    val mDec: Dec by lazy { Dec() }

    override fun getDefItemViewType(position: Int): Int {
        return position
    }
}
