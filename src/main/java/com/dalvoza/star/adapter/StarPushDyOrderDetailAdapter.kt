/*
 * Fills one detail card per StarPushDyOrderDetailModel: cover, title, publish time, author, the
 * click, play, like, comment and share counts, an update-time caption, and eight money fields.
 * Each money field is ￥ plus DataUtils.formatNumber output, run through TextUtil.changeTextSize.
 * The last field, activeCntTd, is shown as it comes. On attach the adapter adds a decoration that
 * pads the top of the first row and the bottom of every row, unless the RecyclerView already has a
 * decoration.
 */
package com.dalvoza.star.adapter

import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.calrolix.lib_core.adapter.BaseAdapter
import com.calrolix.lib_core.image.load.ImageManager
import com.calrolix.lib_core.util.DataUtils
import com.calrolix.lib_core.util.DateUtil
import com.calrolix.lib_core.util.TextUtil
import com.calrolix.lib_core.widget.BaseRecyclerViewDec
import com.facebook.drawee.view.SimpleDraweeView
import com.dalvoza.star.R
import com.dalvoza.star.model.StarPushDyOrderDetailModel

import unnamed.getDp

class StarPushDyOrderDetailAdapter(data: MutableList<StarPushDyOrderDetailModel?>?) :
    BaseAdapter<StarPushDyOrderDetailModel?>(R.layout.item_star_push_dy_oder_detail, data) {
    /**
     * This one getDp(12) value is both the first row's top gap and every row's bottom gap.
     */
    val dp_bottom = getDp(12)

    val mDec by lazy { Dec() }

    override fun convert(holder: BaseViewHolder?, item: StarPushDyOrderDetailModel?) {
        if (holder == null || item == null) return

        ImageManager.getInstance()
            .loadForFresco(item.videoLink, holder.getView<SimpleDraweeView>(R.id.iv_cover))
        holder.setText(R.id.tv_playlet_name, item.videoTitle)
        // publishTime is multiplied by 1000 before formatting, so it is read as seconds:
        // 1,700,000,000 becomes 1,700,000,000,000. A null publishTime becomes 0 and is formatted
        // as that zero instant.
        holder.setText(
            R.id.tv_publish_time,
            DateUtil.getDateFromLongtime(((item.publishTime ?: 0L) * 1000))
        )
        holder.setText(R.id.tv_video_author, item.author)
        holder.setText(R.id.tv_click_count, item.clicks)
        holder.setText(R.id.tv_play_count, item.videoViews)
        holder.setText(R.id.tv_like_count, item.likes)
        holder.setText(R.id.tv_comment_count, item.comments)
        holder.setText(R.id.tv_share_count, item.shares)

        // item.date goes into the caption as it stands, with no date formatting.
        holder.setText(R.id.tv_update_time, "(以下数据更新时间：${item.date})")

        // Each money block builds the string first and then resizes it. Positions 0 to 1 hold only
        // the ￥ sign, and all eight blocks pass the same 12, 0, 1.
        var string = "￥".plus(DataUtils.formatNumber(item.totalCommission))
        var time = TextUtil.changeTextSize(string, 12, 0, 1)
        holder.setText(R.id.tv_totalCommission, time)

        string = "￥".plus(DataUtils.formatNumber(item.talentProfitTd))
        time = TextUtil.changeTextSize(string, 12, 0, 1)
        holder.setText(R.id.tv_dyCommission, time)

        string = "￥".plus(DataUtils.formatNumber(item.platformCommission))
        time = TextUtil.changeTextSize(string, 12, 0, 1)
        holder.setText(R.id.tv_platformCommission, time)

        string = "￥".plus(DataUtils.formatNumber(item.todayTotalCommission))
        time = TextUtil.changeTextSize(string, 12, 0, 1)
        holder.setText(R.id.tv_yesterday_total_money, time)

        string = "￥".plus(DataUtils.formatNumber(item.todayDymCommission))
        time = TextUtil.changeTextSize(string, 12, 0, 1)
        holder.setText(R.id.tv_yesterday_dy_money, time)

        string = "￥".plus(DataUtils.formatNumber(item.todayPlatformCommission))
        time = TextUtil.changeTextSize(string, 12, 0, 1)
        holder.setText(R.id.tv_yesterday_platform_money, time)

        string = "￥".plus(DataUtils.formatNumber(item.gmvtd))
        time = TextUtil.changeTextSize(string, 12, 0, 1)
        holder.setText(R.id.tv_gmvtd, time)

        string = "￥".plus(DataUtils.formatNumber(item.feedAdShareCostTd))
        time = TextUtil.changeTextSize(string, 12, 0, 1)
        holder.setText(R.id.tv_feedAdShareCostTd, time)

        // Unlike the money fields above, activeCntTd gets no ￥ prefix and no size change.
        holder.setText(R.id.tv_activeCntTd, item.activeCntTd)
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        // Adds mDec only when the RecyclerView has no decoration. A second attach therefore does
        // not double the gaps, but an existing foreign decoration blocks this one.
        if (recyclerView.itemDecorationCount < 1) {
            recyclerView.addItemDecoration(mDec)
        }
    }

    //首项顶部及每项底部留出间距
    inner class Dec :
        BaseRecyclerViewDec(BaseRecyclerViewDec.Decoration { position, outRect ->
            if (outRect == null) return@Decoration
            /**
             * Only position 0 gets top padding, so the list opens with the same gap that separates
             * the cards below it.
             */
            if (position == 0) {
                outRect.top = dp_bottom
            }
            outRect.bottom = dp_bottom
        })
}
