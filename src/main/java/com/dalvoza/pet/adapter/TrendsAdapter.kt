/*
 * Lists trend posts, each with a title, a remark, a rounded image and an action button. The
 * button's label, status icon and click action depend on a mode set through setTrendsType. Mode 0
 * means giving, and the button fires onClickGiveListener. Any other mode means deleting: the
 * button fires onClickDeleteListener, and the status icon shows for status "1". When attached, the
 * adapter adds one bottom-spacing decoration that gives the last row extra room.
 */
package com.dalvoza.pet.adapter

import android.graphics.Rect
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.calrolix.lib_core.adapter.BaseAdapter
import com.calrolix.lib_core.image.load.ImageManager
import com.calrolix.lib_core.storage.LocalCacheUtil
import com.calrolix.lib_core.widget.BaseRecyclerViewDec
import com.dalvoza.pet.R
import com.dalvoza.pet.model.response.TrendsModel
import unnamed.dp

class TrendsAdapter(data: MutableList<TrendsModel>?) : BaseAdapter<TrendsModel>(R.layout.item_trends, data) {

    val dpBottom = 12.dp
    val dpRight = 8.dp

    private var trendsType = 0

    override fun convert(holder: BaseViewHolder?, item: TrendsModel?) {
        item ?: return
        holder ?: return
        holder.setText(R.id.tv_title, item.title)
        holder.setText(R.id.tv_content, item.remark)

        val url = LocalCacheUtil.getCdnUrl() + item.imgUrl
        ImageManager.getInstance().loadImgWithRadius(
            this.context,
            url,
            holder.getView<ImageView>(R.id.iv_goods),
            6
        )

        // For example, mode 2 with status "1" shows ic_give_status, while mode 0 always hides it.
        if (this.trendsType == 0) {
            holder.setText(R.id.tv_confirm, "送TA一套")
            holder.setGone(R.id.ic_give_status, true)
        } else {
            holder.setText(R.id.tv_confirm, "删除动态")
            if (item.status == "1") {
                holder.setGone(R.id.ic_give_status, false)
            } else {
                holder.setGone(R.id.ic_give_status, true)
            }
        }
        // The mode is read when the button is tapped, not when the row was bound. If no listener
        // is set, the tap does nothing.
        holder.getView<TextView>(R.id.tv_confirm).setOnClickListener {
            if (this.trendsType == 0) {
                onClickGiveListener?.invoke(item) ?: return@setOnClickListener
            } else {
                onClickDeleteListener?.invoke(item) ?: return@setOnClickListener
            }
        }
    }

    var onClickDeleteListener: ((trendsModel: TrendsModel) -> Unit)? = null
    var onClickGiveListener: ((trendsModel: TrendsModel) -> Unit)? = null

    /**
     * A null type falls back to mode 0. Only the field changes, so rows already bound keep their
     * label until they are bound again.
     */
    fun setTrendsType(type: Int?) {
        this.trendsType = type ?: 0
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        if (recyclerView?.itemDecorationCount!! < 1) {
            recyclerView.addItemDecoration(mDec)
        }
    }

    val mDec by lazy { Dec() }

    /**
     * With five items, position 4 gets a 110.dp bottom offset and positions 0 to 3 get dpBottom.
     * The data size is read each time offsets are computed.
     */
    inner class Dec : BaseRecyclerViewDec({ position: Int, outRect: Rect? ->
        outRect?.let {
            if (position == data!!.size - 1) {
                outRect.bottom = 110.dp
            } else {
                outRect.bottom = dpBottom
            }
        }
    })

    override fun getDefItemViewType(position: Int): Int {
        return position
    }
}
