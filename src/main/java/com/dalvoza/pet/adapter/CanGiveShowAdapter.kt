/*
 * Binds dress-up items that can be given, one cell each with a title, an image and a confirm
 * button. A tap on the button passes the item to onClickGiveListener unless DoubleCLickUtils
 * reports it as a fast double click. Dec adds only a bottom gap and is added once to a
 * RecyclerView that has no decorations yet.
 */
package com.dalvoza.pet.adapter

import android.graphics.Rect
import android.view.View.OnClickListener

import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.calrolix.lib_core.adapter.BaseAdapter
import com.calrolix.lib_core.image.load.ImageManager
import com.calrolix.lib_core.storage.LocalCacheUtil
import com.calrolix.lib_core.util.DoubleCLickUtils
import com.calrolix.lib_core.widget.BaseRecyclerViewDec
import com.dalvoza.pet.R
import com.dalvoza.pet.model.response.DressUpModel

import unnamed.getDp

import android.widget.TextView

class CanGiveShowAdapter(data:MutableList<DressUpModel>?) : BaseAdapter<DressUpModel>(R.layout.item_can_give_show,data){


    /**
     * While this is null, confirm taps are ignored.
     */
    var onClickGiveListener:((DressUpModel)->Unit)? = null
    val dpBottom = 12.getDp()
    val dpRight = 8.getDp()
    val mDec:Dec by lazy {
        Dec()
    }

    override fun convert(holder: BaseViewHolder?, item: DressUpModel?) {
        holder ?: return
        item ?: return
        holder.setText(R.id.tv_title,item.name)

        val imgUrl = LocalCacheUtil.cdnUrl + item.imgUrl
        ImageManager.getInstance().load(imgUrl, holder.getView(R.id.iv_goods))

        // Each bind sets a new listener that holds this bind's item, so the callback always gets
        // the item currently shown. Taps for which isFastDoubleClick returns true are dropped.
        holder.getView<TextView>(R.id.tv_confirm).setOnClickListener(OnClickListener {
            if (!DoubleCLickUtils.isFastDoubleClick(it)){
                onClickGiveListener?.invoke(item)
            }
        })
    }

    /**
     * Dec is added only when the RecyclerView has no decoration yet, so reattaching adds no second
     * bottom gap.
     */
    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        if (recyclerView.itemDecorationCount < 1) {
            recyclerView.addItemDecoration(mDec)
        }
    }

    override fun getDefItemViewType(position: Int): Int {
        return position
    }

    inner class Dec : BaseRecyclerViewDec(BaseRecyclerViewDec@{ p0: Int, p1: Rect? ->
        p1 ?: return@BaseRecyclerViewDec
        p1.bottom = dpBottom
    })
}
