/*
 * Binds search-result tasks into rows with a rounded cover, a name, a description and a platform
 * label. Rows are spaced vertically by a decoration added once per RecyclerView.
 */
package com.dalvoza.star.adapter

import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.calrolix.lib_core.adapter.BaseAdapter
import com.calrolix.lib_core.image.load.ImageManager
import com.calrolix.lib_core.widget.BaseRecyclerViewDec
import com.dalvoza.star.R
import com.dalvoza.star.model.StarMapTaskModel
import com.dalvoza.star.util.CoverImgUtil
import unnamed.getDp

class StarPushSearchResultAdapter(data: List<StarMapTaskModel>?) :
    BaseAdapter<StarMapTaskModel>(R.layout.item_star_push_search_result, data) {

    val dpBottom = 10.getDp
    val dpRight = 10.getDp
    override fun convert(helper: BaseViewHolder?, item: StarMapTaskModel?) {
        helper ?: return
        item ?: return

        var cover = CoverImgUtil.getUrl(item.cover)
        // The URL built from cover is replaced by one from taskIcon when cover is null or empty;
        // taskIcon itself is not checked.
        if (item.cover.isNullOrEmpty()) {
            cover = CoverImgUtil.getUrl(item.taskIcon)
        }
        ImageManager.getInstance()
            .loadImgWithRadius(context, cover, helper.getView(R.id.iv_cover), 6)

        helper.setText(R.id.tv_playlet_name, item.taskName)

        helper.setText(R.id.tv_playlet_desc, item.taskDesc)

        // Only a null appName falls back to the fixed label; an empty appName is shown as an empty
        // label.
        helper.setText(R.id.tv_playlet_platform,item.appName ?: "密盒剧场")

    }

    val mDec: Dec by lazy { Dec() }

    inner class Dec : BaseRecyclerViewDec(BaseRecyclerViewDec@{ position, rect ->
        if (rect == null) return@BaseRecyclerViewDec

        rect.bottom = dpBottom
    })

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)

        // Added only if the RecyclerView has no decorations yet, keeping a single bottom offset of
        // dpBottom per row.
        if (recyclerView.itemDecorationCount < 1) {
            recyclerView.addItemDecoration(mDec)
        }
    }
}
