/*
 * Binds StarMapTaskModel demand entries into cards with a rounded demand icon, the demand name, a
 * brand or star label and a single sj badge controlled by the adapter-wide dataType. setDataType
 * changes dataType without notifying, so only rows bound afterward reflect it. mDec is built
 * lazily and added on attach when the list has no decoration.
 */
package com.alralin.mvvm.adapter.star_push

import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.calrolix.lib_core.adapter.BaseAdapter
import com.calrolix.lib_core.image.load.ImageManager
import com.calrolix.lib_core.widget.BaseRecyclerViewDec
import com.alralin.mvvm.common.CoverImgUtil
import com.alralin.mvvm.model.response.StarMapTaskModel
import com.melnerio.mhxq.R

import unnamed.getDp

class StarPushAllStarMapPlayletAdapter(data: MutableList<StarMapTaskModel>) :
    BaseAdapter<StarMapTaskModel>(R.layout.item_star_push_all_playlet3, data) {

    private var dataType = 1
    val dpBottom = 8.getDp()
    val dpRight = 6.getDp()

    val mDec by lazy { Dec() }

    override fun convert(holder: BaseViewHolder?, item: StarMapTaskModel?) {

        if (null == holder || null == item) {
            return
        }

        // There is no fallback image: demandIcon goes through CoverImgUtil.getUrl as it is.
        val imgCorver = CoverImgUtil.getUrl(item.demandIcon)

        ImageManager.getInstance().loadImgWithRadius(context, imgCorver, holder.getView(R.id.iv_img), 6)
        holder.setText(R.id.tv_name, item.demandName)
        // brand wins when it is non-null; starName is used only when brand is null.
        holder.setText(R.id.tv_type_desc, item.brand ?: item.starName)

        // All badges are reset to hidden first; in this adapter convert never reveals gz or xz.
        holder.setGone(R.id.tv_type_sj, true)
        holder.setGone(R.id.tv_type_gz, true)
        holder.setGone(R.id.tv_type_xz, true)
        // With dataType 1 every row shows the sj badge, whatever the item holds.
        if (dataType == 1) {
            holder.setGone(R.id.tv_type_sj, false)

        }
    }

    fun setDataType(type: Int) {
        dataType = type
    }

    /**
     * Every position gets its own view type, so holders are never reused across positions.
     */
    override fun getDefItemViewType(position: Int): Int {
        return position
    }

    inner class Dec : BaseRecyclerViewDec({ position, rect ->
        rect?.right = dpRight
        rect?.bottom = dpBottom
    })

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        // Adds mDec only to a list that has no decoration, which prevents stacking on reattach.
        if (recyclerView.itemDecorationCount < 1) {
            recyclerView.addItemDecoration(mDec)
        }
    }

}
