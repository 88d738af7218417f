/*
 * Binds PlayletInfoModel rows where every row shows the same fixed movie-ticket card: the built-in
 * logo, a fixed title, a visible tag and the shared rate from UserInfoUtil. The item's own fields
 * are never read, and each item is checked only for null. On attach, the adapter adds a Dec
 * decoration that offsets only the first row by dpTop.
 */
package com.alralin.mvvm.adapter.star_push

import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.calrolix.lib_core.adapter.BaseAdapter
import com.calrolix.lib_core.image.load.ImageManager
import com.calrolix.lib_core.storage.UserInfoUtil
import com.calrolix.lib_core.util.DataUtils
import com.calrolix.lib_core.widget.BaseRecyclerViewDec
import com.alralin.mvvm.model.response.PlayletInfoModel
import com.melnerio.mhxq.R

import unnamed.getDp

/**
 * 已实现的
 */
class StarPushRealizedAdapter2(data: MutableList<PlayletInfoModel?>?) :
    BaseAdapter<PlayletInfoModel>(R.layout.item_star_push_movie_ticket2, data) {
    var onClickPromotionListener: ((PlayletInfoModel) -> Unit)? = null
    private var dataType = 1
    val dpTop: Int = getDp(12)
    val dpBottom: Int = getDp(10)
    val mDec: Dec by lazy { Dec() }

    override fun convert(helper: BaseViewHolder?, item: PlayletInfoModel?) {
        // A null holder or item leaves that row unbound.
        if (helper == null || item == null) return
        ImageManager.getInstance().loadImgWithRadius(
            context,
            R.drawable.ic_juhui_movie_ticket_logo,
            helper.getView(R.id.iv_fengmian),
            6
        )
        helper.setText(R.id.tv_juming, "钜惠影票")
        // Passing false makes the tag visible on every row.
        helper.setGone(R.id.tv_ks_tag, false)
        helper.setText(R.id.tv_rate, DataUtils.formatNumber(UserInfoUtil.getMovieTicketRate()) + "%")
    }

    fun setDataType(type: Int) {
        dataType = type
    }


    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        // The decoration is added only if the RecyclerView has none yet, so re-attaching does not
        // add the top offset twice.
        if (recyclerView.itemDecorationCount < 1) {
            recyclerView.addItemDecoration(mDec)
        }
    }

    /**
     * Gives position 0 a 12 dp top offset and skips a null rect.
     */
    inner class Dec : BaseRecyclerViewDec(BaseRecyclerViewDec@{ position, outRect ->
        if (outRect == null) {
            return@BaseRecyclerViewDec
        }
        if (position == 0) {
            outRect.top = dpTop
        }
    })

    /**
     * Every position gets a distinct view type, so holders are only reused at the same position.
     */
    override fun getDefItemViewType(position: Int): Int = position
}
