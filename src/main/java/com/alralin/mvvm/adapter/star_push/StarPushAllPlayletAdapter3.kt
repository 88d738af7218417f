/*
 * Binds StarMapTaskModel items into cards with a rounded cover image, task name, app label, an
 * exclusive tag and at most one type badge, and adds its own spacing decoration when it is
 * attached to a RecyclerView. convert combines each item with the adapter-wide dataType.
 * setDataType does not notify, so rows already on screen keep their badges until they are bound
 * again.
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

class StarPushAllPlayletAdapter3(data: MutableList<StarMapTaskModel>) :
    BaseAdapter<StarMapTaskModel>(R.layout.item_star_push_all_playlet3, data) {

    /**
     * When 1, convert may show a type badge; any other value keeps all three badges hidden.
     */
    private var dataType = 1
    val dpBottom = 8.getDp()
    val dpRight = 6.getDp()

    val mDec by lazy { Dec() }

    override fun convert(holder: BaseViewHolder?, item: StarMapTaskModel?) {

        if (null == holder || null == item) {
            return
        }

        val imgCorver = CoverImgUtil.getUrl(item.cover)

        // Fall back to the task icon when there is no cover
        var cover = if (item.cover.isNullOrEmpty()) {
            // A null taskIcon becomes the text "null" here.
            item.taskIcon.toString()
        } else {
            imgCorver
        }
        ImageManager.getInstance().loadImgWithRadius(context, cover, holder.getView(R.id.iv_img), 6)
        holder.setText(R.id.tv_name, item.taskName)
        holder.setText(R.id.tv_type_desc, item.appName ?: "密盒剧场")
        // Only isExclusive == 1 shows the tag; null or any other value hides it.
        holder.setGone(R.id.tv_exclusive, item.isExclusive != 1)

        // All badges are reset to hidden first so a rebound row never keeps an earlier badge.
        holder.setGone(R.id.tv_type_sj, true)
        holder.setGone(R.id.tv_type_gz, true)
        holder.setGone(R.id.tv_type_xz, true)
        if (dataType == 1) {
            // Types 1, 2 and 3 reveal sj, gz and xz; any other type leaves all three hidden.
            when (item.type) {
                1 -> {
                    holder.setGone(R.id.tv_type_sj, false)
                }

                2 -> {
                    holder.setGone(R.id.tv_type_gz, false)
                }

                3 -> {
                    holder.setGone(R.id.tv_type_xz, false)
                }
            }
        }
    }

    fun setDataType(type: Int) {
        dataType = type
    }

    /**
     * Returning the position gives every row a distinct view type, so holders are never shared
     * between positions.
     */
    override fun getDefItemViewType(position: Int): Int {
        return position
    }

    /**
     * The lambda sets the right of the rect it receives to dpRight and the bottom to dpBottom.
     */
    inner class Dec : BaseRecyclerViewDec({ position, rect ->
        rect?.right = dpRight
        rect?.bottom = dpBottom
    })

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        // mDec is added only if the list has no decoration, so repeated attaches do not stack it;
        // a list that already has another decoration gets none.
        if (recyclerView.itemDecorationCount < 1) {
            recyclerView.addItemDecoration(mDec)
        }
    }

}
