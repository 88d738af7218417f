/*
 * Binds a rank row with name, episode progress, gradient-coloured heat count, rounded cover, a
 * badge for the top three positions and a tag strip. It uses BaseViewHolder's setText and getView
 * for every field. The cover goes through CoverImgUtil and Glide, as in the random-playlet
 * adapter. The per-position view types from getDefItemViewType keep a holder's badge on its own
 * position.
 */
package com.alralin.mvvm.adapter.home

import android.annotation.SuppressLint
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.calrolix.lib_core.adapter.BaseAdapter
import com.calrolix.lib_core.image.load.TransformUtil
import com.calrolix.lib_core.tagview.MyTagView
import com.calrolix.lib_core.util.ColorUtils
import com.calrolix.lib_core.util.DataUtils
import com.calrolix.lib_core.util.TextUtil
import com.calrolix.lib_core.widget.BaseRecyclerViewDec
import com.alralin.mvvm.common.CoverImgUtil
import com.alralin.mvvm.model.response.PlayletInfoModel
import com.melnerio.mhxq.R

import jp.wasabeef.glide.transformations.RoundedCornersTransformation

/**
 * -------------------
 *
 * 功能描述：热销榜-数据布局-适配器
 *
 * -------------------
 */
class HomeRankListAdapter2(dataList: MutableList<PlayletInfoModel>) : BaseAdapter<PlayletInfoModel>(R.layout.item_home_rank_list2, dataList) {

    private var checkedPosition = 0
    val dpBottom: Int = unnamed.getDp(10)
    val dpRight: Int = unnamed.getDp(10)
    val mDec by lazy { Dec() }

    override fun convert(helper: BaseViewHolder?, item: PlayletInfoModel?) {
        if (helper != null && item != null) {
            helper.setText(R.id.tv_name, item.playletName)
            // The episode count goes into a fixed Chinese template, e.g. episodeNum 24 gives
            // 更新至24集.
            helper.setText(R.id.tv_desc, "更新至${item.episodeNum}集")
            helper.setText(R.id.tv_hot_count, DataUtils.formatNumber(item.heat).toString())
            // The gradient is applied after the text is set, running from color_ffd057 on the left
            // to color_f03837 on the right.
            TextUtil.setTextViewGradientColorHorizontal(helper.getView(R.id.tv_hot_count), ColorUtils.getColor(R.color.color_ffd057), ColorUtils.getColor(R.color.color_f03837))
            val url = CoverImgUtil.getUrl(item.cover)
            val view = helper.getView<ImageView>(R.id.iv_cover)
            // The decoded size is capped at 300x400, and the cover is rounded with radius 6 on
            // every corner.
            Glide.with(context).load(url).override(300, 400).fitCenter()
                .transform(TransformUtil.withRadiusAndCornerType(6, RoundedCornersTransformation.CornerType.ALL))
                .into(view)

            // Positions 0, 1 and 2 get badges 1, 2 and 3. Any other position leaves iv_ranking as
            // the layout defines it. Because each position has its own view type, a badge is never
            // reused on a lower row.
            when (helper.bindingAdapterPosition) {
                0 -> {
                    helper.setImageResource(R.id.iv_ranking, R.drawable.ic_home_rank_list1)
                }

                1 -> {
                    helper.setImageResource(R.id.iv_ranking, R.drawable.ic_home_rank_list2)
                }

                2 -> {
                    helper.setImageResource(R.id.iv_ranking, R.drawable.ic_home_rank_list3)
                }
            }

            val tagView: MyTagView = helper.getView(R.id.tag_view)
            // The playlet's tags are passed to MyTagView in its playletDetail style.
            tagView.setStyleType(MyTagView.playletDetail, item.playletTags)
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setCheckedPosition(checkedPosition: Int) {
        this.checkedPosition = checkedPosition
        notifyDataSetChanged()
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        val item = recyclerView.itemDecorationCount
    }

    inner class Dec : BaseRecyclerViewDec({ parent, outRect ->
        outRect?.right = dpRight
    })

    override fun getDefItemViewType(position: Int): Int {
        return position
    }
}
