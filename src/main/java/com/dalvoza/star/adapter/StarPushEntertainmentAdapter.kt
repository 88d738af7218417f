/*
 * Shows one tile per StarMapTaskModel with a cover image and a title, and uses fallbacks when
 * cover or playletName is missing. Each position gets its own view type. On attach, a decoration
 * that pads only the first row's top is added if the RecyclerView has none.
 */
package com.dalvoza.star.adapter

import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.calrolix.lib_core.adapter.BaseAdapter
import com.calrolix.lib_core.image.load.ImageManager
import com.calrolix.lib_core.widget.BaseRecyclerViewDec
import com.facebook.drawee.view.SimpleDraweeView
import com.dalvoza.star.R
import com.dalvoza.star.model.StarMapTaskModel
import com.dalvoza.star.util.CoverImgUtil

import unnamed.getDp

class StarPushEntertainmentAdapter(data: MutableList<StarMapTaskModel?>?) :
    BaseAdapter<StarMapTaskModel?>(R.layout.item_star_push_entertainment, data) {
    val dpTop = getDp(12)
    val dpBottom = getDp(10)

    var onClickPromotionListener: ((StarMapTaskModel?) -> Unit)? = null

    private var dataType = 1

    val mDec by lazy {
        Dec()
    }

    override fun convert(holder: BaseViewHolder?, item: StarMapTaskModel?) {
        if (holder == null || item == null) {
            return
        }
        // The URL built from cover is replaced by taskIcon whenever cover is null or empty.
        var url = CoverImgUtil.getUrl(item.cover)
        //没有封面时使用任务图标
        if (item.cover.isNullOrEmpty()) {
            url = item.taskIcon.toString()
        }
        ImageManager.getInstance()
            .loadForFresco(url,holder.getView<SimpleDraweeView>(R.id.iv_fengmian))
        // The title falls back to taskName only when playletName is null. An empty playletName is
        // shown empty.
        holder.setText(R.id.tv_juming, item.playletName ?: item.taskName)
    }

    fun setDataType(type: Int) {
        dataType = type
    }

    //每个位置使用独立的视图类型
    override fun getDefItemViewType(position: Int): Int {
        // Returning the position makes every row a separate view type, so a holder is only ever
        // bound to its own position. Thirty rows create thirty holders.
        return position
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        // Registers mDec only if the RecyclerView has no decoration yet, so repeated attaches add
        // the top gap once.
        if (recyclerView.itemDecorationCount < 1) {
            recyclerView.addItemDecoration(mDec)
        }
    }

    //首项顶部留出间距
    inner class Dec :
        BaseRecyclerViewDec(BaseRecyclerViewDec.Decoration { i, rect ->
            if (rect == null) return@Decoration
            /**
             * Only index 0 gets dpTop. This decoration gives other rows no offset.
             */
            if (i == 0) {
                rect.top = dpTop
            }
        })
}
