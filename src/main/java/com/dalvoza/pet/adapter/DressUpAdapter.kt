/*
 * Shows dress-up items as a grid of four cells per row, each with a cover image, a name and a
 * background that appears only on the selected cell. convert sizes each cell from the screen width
 * and colours it by comparing the row's position with currentPosition. setCheckPosition changes
 * that selection and rebinds every row. The Dec decoration, added once when the adapter is
 * attached, puts a right gap between columns and a bottom gap under every row.
 */
package com.dalvoza.pet.adapter

import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.calrolix.lib_core.adapter.BaseAdapter
import com.calrolix.lib_core.image.load.ImageManager
import com.calrolix.lib_core.storage.LocalCacheUtil
import com.calrolix.lib_core.util.ColorUtils
import com.calrolix.lib_core.util.DipUtil
import com.calrolix.lib_core.widget.BaseRecyclerViewDec
import com.dalvoza.pet.R
import com.dalvoza.pet.model.response.DressUpModel
import com.dalvoza.pet.util.ShapeUtils

import unnamed.getDp

class DressUpAdapter(
    data: MutableList<DressUpModel>?
) :
    BaseAdapter<DressUpModel>(R.layout.item_dress_up, data) {

    /**
     * Gap below each item, applied by Dec.
     */
    val dpBottom = 12.getDp()
    /**
     * Gap to the right of each item except the last in a row, applied by Dec.
     */
    val dpRight = 8.getDp()
    /**
     * Built on first use, so every attach adds the same decoration instance.
     */
    val mDec: Dec by lazy { Dec() }
    /**
     * Null means no cell is highlighted; it stays null until setCheckPosition is called.
     */
    private var currentPosition: Int? = null

    override fun convert(holder: BaseViewHolder?, item: DressUpModel?) {
        if (holder != null && item != null) {
            // The stored image path is relative and is joined to the CDN base URL here.
            val imgUrl = LocalCacheUtil.getCdnUrl() + item.imgUrl
            ImageManager.getInstance().loadImgWithRadius(
                context,
                imgUrl,
                holder.itemView.findViewById(R.id.iv_cover),
                6
            )
            holder.itemView.findViewById<View>(R.id.view_back)?.background =
                ShapeUtils.commonShape(
                    context,
                    ColorUtils.parseColors("#1AFFFFFF"),
                    12f,
                    0.5f,
                    Color.WHITE
                )
            holder.itemView.findViewById<TextView>(R.id.tv_name)?.text = item.name
            // Four items per row, 56dp of horizontal spacing in total
            val widthSpec =
                (DipUtil.getScreenWidth() - DipUtil.dp2px(context, 56f)) / 4
            val parms = holder.itemView.findViewById<View>(R.id.view_back)?.layoutParams
            parms?.width = widthSpec
            parms?.height = widthSpec
            val coverParms = holder.itemView.findViewById<ImageView>(R.id.iv_cover)?.layoutParams
            // The cover is 10dp smaller than its background, 198px in the example above, so the
            // background shows around it as a frame.
            coverParms?.width = widthSpec - DipUtil.dp2px(context, 10f)
            coverParms?.height = widthSpec - DipUtil.dp2px(context, 10f)
            // A row is unselected when nothing is chosen or its bound position differs from the
            // chosen one; only the matching row shows its background and the alternate name
            // colour.
            if (currentPosition == null || currentPosition != holder.bindingAdapterPosition) {
                holder.itemView.findViewById<View>(R.id.view_back)?.visibility = View.INVISIBLE
                holder.itemView.findViewById<TextView>(R.id.tv_name)
                    ?.setTextColor(ColorUtils.parseColors("#FFFFFF"))
            } else {
                holder.itemView.findViewById<View>(R.id.view_back)?.visibility = View.VISIBLE
                holder.itemView.findViewById<TextView>(R.id.tv_name)
                    ?.setTextColor(ColorUtils.parseColors("#B4FFFF"))
            }
        }
    }

    fun setCheckPosition(position: Int) {
        currentPosition = position
        // A full rebind is used so the old and new selected rows both redraw.
        notifyDataSetChanged()
    }

    /**
     * Returning the position gives every row its own view type, so holders are pooled per position
     * and are not reused across positions.
     */
    override fun getDefItemViewType(position: Int) = position

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        // Skipping the add when any decoration exists keeps repeated attaches from stacking
        // spacing.
        if (recyclerView.itemDecorationCount < 1) {
            recyclerView.addItemDecoration(mDec)
        }
    }

    inner class Dec : BaseRecyclerViewDec({ position, outRect ->
        outRect?.run {
            // Positions 0, 1 and 2 get the right gap; position 3 has (3 + 1) % 4 == 0, so the last
            // column sits flush.
            if ((position + 1) % 4 != 0) right = dpRight
            else right = 0
            bottom = dpBottom
        }
    })
}
