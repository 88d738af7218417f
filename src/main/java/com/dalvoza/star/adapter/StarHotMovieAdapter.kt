/*
 * Binds movie ticket models into RecyclerView rows. Each row loads a rounded cover through Glide,
 * shows the title, release date and cast, and passes taps on the promotion view to an optional
 * listener. Rows whose holder or item is null are left unbound. A lazily built decoration holds
 * the per-item bottom spacing.
 */
package com.dalvoza.star.adapter

import android.annotation.SuppressLint
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.calrolix.lib_core.adapter.BaseAdapter
import com.calrolix.lib_core.image.load.TransformUtil
import com.calrolix.lib_core.widget.BaseRecyclerViewDec
import com.dalvoza.star.R
import com.dalvoza.star.model.StarMovieTicketModel
import com.dalvoza.star.util.CoverImgUtil
import jp.wasabeef.glide.transformations.RoundedCornersTransformation
import unnamed.dp

class StarHotMovieAdapter(data: MutableList<StarMovieTicketModel?>?) :
    BaseAdapter<StarMovieTicketModel?>(R.layout.item_star_push_hot_movie, data) {

    /**
     * Called with the row's item when its promotion view is tapped; while it is null, taps do
     * nothing.
     */
    var onClickPromotionListener: ((item: StarMovieTicketModel?) -> Unit)? = null

    val dpRight = 12.dp

    private var selectPosition = 0

    @SuppressLint("SetTextI18n")
    override fun convert(holder: BaseViewHolder?, item: StarMovieTicketModel?) {
        if (holder == null || item == null) return
        val pic = CoverImgUtil.getUrl(item.pic)
        // Requests a 720x950 target size and rounds all four corners by 6dp.
        Glide.with(context).load(pic).override(720, 950)
            .fitCenter()
            .transform(TransformUtil.withRadiusAndCornerType(6.dp, RoundedCornersTransformation.CornerType.ALL))
            .into(holder.getView<ImageView>(R.id.iv_cover))
        holder.setText(R.id.tv_playlet_title, item.name)
        // The fields are inserted through string templates, so a null date or cast shows as the
        // text null after the label.
        holder.setText(R.id.tv_publish_time, "上映时间：${item.publishDate}")
        holder.setText(R.id.tv_actor, "主演：${item.cast}")

        val promotion = holder.getView<TextView>(R.id.tv_promotion)
        // The click listener is set again on every bind, so a recycled view reports the item it
        // now shows.
        promotion.setOnClickListener {
            onClickPromotionListener?.invoke(item)
        }

    }

    fun setSelectPosition(position: Int) {
        selectPosition = position
        notifyDataSetChanged()
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        if (recyclerView.itemDecorationCount < 1) {
        }
    }

    /**
     * Using the position as the view type gives each row its own type, so a holder is only reused
     * for the same position.
     */
    override fun getDefItemViewType(position: Int): Int = position

    val mDec by lazy { Dec() }
    /**
     * Sets only the bottom offset, 12dp, for every item.
     */
    inner class Dec : BaseRecyclerViewDec({ position, outRect ->
        outRect?.apply { bottom = dpRight }
    })
}
