/*
 * Binds playlet entries into cards with a name, a synopsis, an episode line, a cover fetched
 * through Glide and a tag strip. Cover URLs pass through CoverImgUtil before loading, and the tags
 * are handed to MyTagView in its playletDetail style. setCheckedPosition stores a value and forces
 * a full rebind. The Dec decoration adds a 10 dp right inset once a caller attaches mDec, since
 * onAttachedToRecyclerView does not add it.
 */
package com.alralin.mvvm.adapter.home

import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.calrolix.lib_core.adapter.BaseAdapter
import com.calrolix.lib_core.image.load.TransformUtil
import com.calrolix.lib_core.tagview.MyTagView
import com.calrolix.lib_core.widget.BaseRecyclerViewDec
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.alralin.mvvm.common.CoverImgUtil
import com.alralin.mvvm.model.response.PlayletInfoModel
import com.melnerio.mhxq.R
import jp.wasabeef.glide.transformations.RoundedCornersTransformation
import unnamed.getDp

class HomeNewPlayletListAdapter(
    data: List<PlayletInfoModel?>?
) : BaseAdapter<PlayletInfoModel?>(
    R.layout.item_home_new_playlet_list,
    data
) {

    val dpBottom = 10.getDp()
    val dpRight = 10.getDp()
    public val mDec: Dec by lazy {
        Dec()
    }

    override fun convert(
        holder: BaseViewHolder?,
        item: PlayletInfoModel?
    ) {
        if (holder != null && item != null) {
            holder.setText(com.syxj.R.id.tv_name, item.playletName)
            holder.setText(R.id.tv_playlet_desc, item.synopsis)
            // Both halves of this text use episodeNum, so 20 episodes read 更新至20集/20集.
            holder.setText(R.id.tv_current_num, "更新至" + item.episodeNum + "集/" + item.episodeNum + "集")
            val cover = CoverImgUtil.getUrl(item.cover)
            val view = holder.getView<ImageView>(R.id.iv_fengmian)
            // Requests a 300 by 400 image, rounds all four corners with radius 6 through
            // TransformUtil, and sets the result on the cover view.
            Glide
                .with(context)
                .load(cover)
                .override(300, 400)
                .fitCenter()
                .transform(
                    TransformUtil.withRadiusAndCornerType(
                        6,
                        RoundedCornersTransformation.CornerType.ALL
                    )
                )
                .into(view)
            val tagView = holder.getView<MyTagView>(R.id.tag_view)
            // Passes the item's playletTags together with the playletDetail style constant.
            tagView.setStyleType(MyTagView.playletDetail, item.playletTags)
        }
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        recyclerView.getItemDecorationCount()
    }

    override fun getDefItemViewType(position: Int): Int {
        return position
    }

    private var checkedPosition = 0

    /**
     * Stores the position, then rebinds every row through notifyDataSetChanged.
     */
    fun setCheckedPosition(position: Int) {
        checkedPosition = position
        notifyDataSetChanged()
    }

    inner class Dec : BaseRecyclerViewDec({ index, offsetRect ->
        offsetRect?.right = dpRight
    })
}
