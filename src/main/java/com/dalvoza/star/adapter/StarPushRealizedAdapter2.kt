/*
 * Binds every row to the same movie-ticket promotion card, whatever the item holds: a rounded
 * logo, a fixed title, and the ticket rate read from user storage followed by a percent sign. When
 * the adapter is attached, it installs its lazily built decoration, which adds a top gap before
 * the first row only.
 */
package com.dalvoza.star.adapter

import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.calrolix.lib_core.adapter.BaseAdapter
import com.calrolix.lib_core.image.load.ImageManager
import com.calrolix.lib_core.storage.UserInfoUtil
import com.calrolix.lib_core.util.DataUtils
import com.calrolix.lib_core.widget.BaseRecyclerViewDec
import com.dalvoza.star.R
import com.dalvoza.star.model.PlayletInfoModel
import unnamed.getDp

class StarPushRealizedAdapter2(data: MutableList<PlayletInfoModel>?) :
    BaseAdapter<PlayletInfoModel>(R.layout.item_star_push_movie_ticket2, data) {

    var onClickPromotionListener: ((PlayletInfoModel) -> Unit)? = null
    private var dataType = 1

    val dpTop = getDp(12)
    val dpBottom = getDp(10)

    val mDec by lazy { Dec() }

    fun setDataType(type: Int) {
        dataType = type
    }

    /**
     * Sets outRect.top to dpTop (12 dp) only when the lambda's int argument is 0; every other case
     * leaves the offsets unchanged.
     */
    inner class Dec : BaseRecyclerViewDec({ int, outRect ->
        if (outRect != null){
            if (int == 0){
                outRect.top = dpTop
            }
        }
    })

    override fun convert(holder: BaseViewHolder?, item: PlayletInfoModel?) {
        if (holder == null || item == null) return

        ImageManager.getInstance().loadImgWithRadius(context,R.drawable.ic_juhui_movie_ticket_logo,holder.getView(R.id.iv_fengmian),6)
        // 剧名
        holder.setText(R.id.tv_juming,"钜惠影票")
        // setGone with false keeps the rate block visible in every row.
        holder.setGone(R.id.layout_rate,false)
        holder.setText(R.id.tv_rate,"${DataUtils.formatNumber(UserInfoUtil.getMovieTicketRate())}%")
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        val itemDecorationCount = recyclerView.itemDecorationCount
        // Adds mDec only while the list has no decoration at all, so attaching again doesn't stack
        // a second copy and double the first row's top gap.
        if (itemDecorationCount < 1){
            recyclerView.addItemDecoration(mDec)
        }
    }

    /**
     * Returning the position gives each row its own view type, so a holder is never reused at a
     * different position.
     */
    override fun getDefItemViewType(position: Int) = position
}
