/*
 * Shows playlet search results with a title, synopsis, episode-status label, tags and a rounded
 * cover. convert reads everything from one PlayletInfoModel per bind. The cover path is first
 * resolved through CoverImgUtil.getUrl and then loaded with a corner radius of 6.
 */
package com.alralin.mvvm.adapter.theatre

import android.graphics.Rect
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.calrolix.lib_core.adapter.BaseAdapter
import com.calrolix.lib_core.image.load.ImageManager
import com.calrolix.lib_core.tagview.MyTagView
import com.calrolix.lib_core.widget.BaseRecyclerViewDec
import com.alralin.mvvm.common.CoverImgUtil
import com.alralin.mvvm.model.response.PlayletInfoModel
import com.melnerio.mhxq.R

import unnamed.dp

class TheatreSearchPlayletAdapter(data: List<PlayletInfoModel>?) : BaseAdapter<PlayletInfoModel>(R.layout.item_theatre_search_playlet, data) {

    val dpBottom = 10.dp
    val dpRight = 10.dp

    val mDec by lazy {
        Dec()
    }

    override fun convert(helper: BaseViewHolder?, item: PlayletInfoModel?) {
        if (helper == null || item == null) return
        helper.setText(R.id.tv_juming, item.playletName)
        helper.setText(R.id.tv_desc, item.synopsis)
        // Missing counts default to 1, so an item with neither count fails the check 1 < 1 and
        // shows "全1集/已完结".
        val currentNum = item.currentNum ?: 1
        val episodeNum = item.episodeNum ?: 1
        // For example, currentNum 5 and episodeNum 20 give "更新至5集", while 20 and 20 give
        // "全20集/已完结".
        if (currentNum < episodeNum) {
            helper.setText(R.id.tv_current_num, "更新至${currentNum}集")
        } else{
            helper.setText(R.id.tv_current_num, "全${episodeNum}集/已完结")
        }

        helper.getView<MyTagView>(R.id.tag_view).setStyleType(MyTagView.playletDetail, item.playletTags)
        val cdnUrl = CoverImgUtil.getUrl(item.cover)
        ImageManager.getInstance().loadImgWithRadius(context, cdnUrl, helper.getView<ImageView>(R.id.iv_fengmian), 6)
    }
    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        val itemDecor = recyclerView.itemDecorationCount
    }

    /**
     * Each position gets its own view type, so holders are not shared between positions.
     */
    override fun getDefItemViewType(position: Int) = position

    inner class Dec: BaseRecyclerViewDec({ _, outRect: Rect? ->
        outRect?.right = dpRight
    })
}
