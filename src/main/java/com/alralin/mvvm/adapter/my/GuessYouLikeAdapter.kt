/*
 * Shows recommended playlets as cells with a poster and a title. Each cover path is appended to
 * the cached CDN prefix and loaded through Fresco. A decoration, added once on attach, pads every
 * cell by 10dp on the right and at the bottom.
 */
package com.alralin.mvvm.adapter.my

import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.calrolix.lib_core.adapter.BaseAdapter
import com.calrolix.lib_core.image.load.ImageManager
import com.calrolix.lib_core.storage.LocalCacheUtil
import com.calrolix.lib_core.widget.BaseRecyclerViewDec
import com.facebook.drawee.view.SimpleDraweeView
import com.alralin.mvvm.model.response.PlayletInfoModel
import com.melnerio.mhxq.R

import unnamed.dp

class GuessYouLikeAdapter(data: MutableList<PlayletInfoModel>) :
    BaseAdapter<PlayletInfoModel>(R.layout.item_recharge_guess_you_like, data) {


    val dpBottom = 10.dp.toInt()
    val dpRight = 10.dp.toInt()


    override fun convert(helper: BaseViewHolder?, item: PlayletInfoModel?) {
        if ((helper == null) || (item == null))
            return
        // The prefix and the cover path are joined with no separator added between them.
        ImageManager.getInstance().loadForFresco(
            "${LocalCacheUtil.getCdnUrl()}${item.cover}",
            helper.getView<SimpleDraweeView>(R.id.iv_poster)
        )
        helper.setText(R.id.tv_title, item.playletName)
    }


    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        // Skipped when the list already holds any decoration, so reattaching does not add a second
        // one.
        if (recyclerView.itemDecorationCount < 1) {
            recyclerView.addItemDecoration(mDec)
        }
    }

    val mDec: Dec by lazy {
        Dec()
    }

    inner class Dec : BaseRecyclerViewDec({ position, rect ->
        rect?.let {
            rect.right = dpRight
            rect.bottom = dpBottom
        }
    })

    /**
     * Each position is its own view type.
     */
    override fun getDefItemViewType(position: Int): Int {
        return position
    }
}
