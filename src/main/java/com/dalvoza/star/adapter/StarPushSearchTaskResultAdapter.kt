/*
 * Binds task search results into the same row layout as the plain search-result list. The cover is
 * chosen by task type, and the platform label falls back from appName to brand to a fixed label. A
 * decoration adds a bottom offset and is attached once per RecyclerView.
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

class StarPushSearchTaskResultAdapter(data: List<StarMapTaskModel>?) :
    BaseAdapter<StarMapTaskModel>(R.layout.item_star_push_search_result, data) {

    val dpBottom = 12.getDp
    val dpRight = 10.getDp
    override fun convert(helper: BaseViewHolder?, item: StarMapTaskModel?) {
        helper ?: return
        item ?: return

        var cover = CoverImgUtil.getUrl(item.cover)
        if (item.cover.isNullOrEmpty()) {
            cover = CoverImgUtil.getUrl(item.taskIcon)
        }


        // Type 4 prefers the task icon over the cover
        if (item.type == 4) {
            cover = CoverImgUtil.getUrl(item.taskIcon)
            // For type 4, an empty taskIcon falls back to cover. For example, taskIcon "" and
            // cover "a" loads getUrl("a"). Other types keep the cover-first choice made above.
            if (item.taskIcon.isNullOrEmpty()) {
                cover = CoverImgUtil.getUrl(item.cover)
            }
        }

        ImageManager.getInstance()
            .loadImgWithRadius(context, cover, helper.getView(R.id.iv_cover), 6)

        helper.setText(R.id.tv_playlet_name, item.taskName)

        helper.setText(R.id.tv_playlet_desc, item.taskDesc)

        // Unlike a ?: chain, isNullOrEmpty also passes over empty strings, so an empty appName
        // shows brand.
        val name = if (item.appName.isNullOrEmpty()) {
            if (item.brand.isNullOrEmpty())
                "密盒剧场"
            else
                item.brand
        } else
            item.appName
        helper.setText(R.id.tv_playlet_platform, name)

    }

    val mDec: Dec by lazy { Dec() }

    inner class Dec : BaseRecyclerViewDec(BaseRecyclerViewDec@{ position, rect ->
        if (rect == null) return@BaseRecyclerViewDec

        rect.bottom = dpBottom
    })

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)

        // Added only when the RecyclerView has no decorations, so reattaching keeps one bottom
        // offset of 12 getDp.
        if (recyclerView.itemDecorationCount < 1) {
            recyclerView.addItemDecoration(mDec)
        }
    }
}
