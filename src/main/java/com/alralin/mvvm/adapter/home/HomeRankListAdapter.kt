/*
 * Fills a hot-sales rank row with the playlet name, a formatted heat count, a rounded cover and a
 * 1-based rank number. The rank number's colour is picked by the row's position. Every view is
 * looked up with findViewById and set through a null check, so a layout without one of these ids
 * simply skips that field. Because getDefItemViewType gives each position its own view type, a
 * colour set for one rank is not carried into another rank's holder. setCheckedPosition and Dec
 * work as in the other home adapters.
 */
package com.alralin.mvvm.adapter.home

import android.annotation.SuppressLint
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.calrolix.lib_core.adapter.BaseAdapter
import com.calrolix.lib_core.image.load.ImageManager
import com.calrolix.lib_core.util.ColorUtils
import com.calrolix.lib_core.util.DataUtils
import com.calrolix.lib_core.util.TextUtil
import com.calrolix.lib_core.widget.BaseRecyclerViewDec
import com.facebook.drawee.view.SimpleDraweeView
import com.alralin.mvvm.common.CoverImgUtil
import com.alralin.mvvm.model.response.PlayletInfoModel
import com.melnerio.mhxq.R

/**
 * -------------------
 *
 * 功能描述：热销榜-数据布局-适配器
 *
 * -------------------
 */
class HomeRankListAdapter(dataList: MutableList<PlayletInfoModel>) : BaseAdapter<PlayletInfoModel>(R.layout.item_home_rank_list, dataList) {

    private var checkedPosition = 0
    val dpBottom: Int = unnamed.getDp(10)
    val dpRight: Int = unnamed.getDp(10)
    val mDec by lazy { Dec() }

    override fun convert(helper: BaseViewHolder?, item: PlayletInfoModel?) {
        if (helper != null && item != null) {
            val tvName: TextView? = helper.itemView.findViewById(R.id.tv_name)
            tvName?.text = item.playletName

            val tvHotCount: TextView? = helper.itemView.findViewById(R.id.tv_hot_count)
            // The result of DataUtils.formatNumber is turned into text with toString before it is
            // shown.
            tvHotCount?.text = DataUtils.formatNumber(item.heat).toString()

            val coverUrl = CoverImgUtil.getUrl(item.cover)
            val imageView: SimpleDraweeView? = helper.itemView.findViewById(R.id.iv_cover)
            // The cover is a SimpleDraweeView, so it is loaded through ImageManager with a radius
            // of 4 instead of Glide.
            ImageManager.getInstance().loadImgWithRadius(context, coverUrl, imageView, 4)

            val tvRanking: TextView? = helper.itemView.findViewById(R.id.tv_ranking)
            // bindingAdapterPosition is 0-based, so position 0 shows "1" and position 2 shows "3".
            tvRanking?.text = "${helper.bindingAdapterPosition + 1}"
            // Only positions 0 to 4 get a colour. The first three get distinct colours, and
            // positions 3 and 4 share color_333333. Rows from position 5 on keep the colour from
            // the layout. Since each position has its own view type, a holder coloured here is
            // never rebound to one of those later rows.
            when (helper.bindingAdapterPosition) {
                0 -> {
                    val tvRanking: TextView? = helper.itemView.findViewById(R.id.tv_ranking)
                    tvRanking?.setTextColor(ColorUtils.getColor(R.color.color_ffdd87))
                }

                1 -> {
                    val tvRanking: TextView? = helper.itemView.findViewById(R.id.tv_ranking)
                    tvRanking?.setTextColor(ColorUtils.getColor(R.color.color_f0a2a2))
                }

                2 -> {
                    val tvRanking: TextView? = helper.itemView.findViewById(R.id.tv_ranking)
                    tvRanking?.setTextColor(ColorUtils.getColor(R.color.color_d5a221))
                }

                3 -> {
                    val tvRanking: TextView? = helper.itemView.findViewById(R.id.tv_ranking)
                    tvRanking?.setTextColor(ColorUtils.getColor(R.color.color_333333))
                }

                4 -> {
                    val tvRanking: TextView? = helper.itemView.findViewById(R.id.tv_ranking)
                    tvRanking?.setTextColor(ColorUtils.getColor(R.color.color_333333))
                }
            }

            // tv_hot_count is found again after its text was set. Its text is then given a
            // left-to-right gradient from color_ffd057 to color_f03837.
            val textView: TextView? = helper.itemView.findViewById(R.id.tv_hot_count)
            TextUtil.setTextViewGradientColorHorizontal(textView, ColorUtils.getColor(R.color.color_ffd057), ColorUtils.getColor(R.color.color_f03837))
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

    /**
     * One view type per position, which keeps the rank colours above bound to their own positions.
     */
    override fun getDefItemViewType(position: Int): Int {
        return position
    }
}
