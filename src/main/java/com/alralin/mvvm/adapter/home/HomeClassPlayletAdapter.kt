/*
 * Binds playlet cards for a home category list into item_home_class_playlet. Each card shows name,
 * synopsis, an update-or-finished label from the episode counts, and a cover loaded through
 * ImageManager with 6 rounded corners. setCdnUrl stores a CDN address both in the adapter and in
 * LocalCacheUtil, then rebinds all rows. Dec adds a right inset, and each position has its own
 * view type.
 */
package com.alralin.mvvm.adapter.home

import android.view.View
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.calrolix.lib_core.adapter.BaseAdapter
import com.calrolix.lib_core.image.load.ImageManager
import com.calrolix.lib_core.storage.LocalCacheUtil
import com.calrolix.lib_core.widget.BaseRecyclerViewDec
import com.facebook.drawee.view.SimpleDraweeView
import com.alralin.mvvm.common.CoverImgUtil
import com.alralin.mvvm.model.response.PlayletInfoModel
import com.melnerio.mhxq.R

import unnamed.getDp

class HomeClassPlayletAdapter(data: MutableList<PlayletInfoModel>?) : BaseAdapter<PlayletInfoModel>(R.layout.item_home_class_playlet,data){


    val dpRight:Int = getDp(10)
    val dpBottom:Int = getDp(10)

    private var cdnUrl : String? = ""


    /**
     * A null argument still clears the field and triggers a rebind, but leaves the value in
     * LocalCacheUtil as it was.
     */
    fun setCdnUrl(cdn:String?){
        cdnUrl = cdn
        if( cdn != null) LocalCacheUtil.setCdnUrl(cdn)
        notifyDataSetChanged()

    }


    protected override fun convert(holder: BaseViewHolder?, item: PlayletInfoModel?) {
        if(holder != null && item != null)
        {
            val layoutPlaylet = holder.itemView.findViewById<ConstraintLayout>(R.id.layout_playlet)
            // Forced visible on every bind so a recycled row never stays hidden.
            layoutPlaylet?.visibility = View.VISIBLE
            setPlayletView(holder.itemView, item,holder.bindingAdapterPosition)
        }
    }



    //短剧样式
    private fun setPlayletView(view: View,playlet:PlayletInfoModel,pos:Int){


        view.findViewById<TextView>(R.id.tv_juming)?.text = playlet.playletName
        view.findViewById<TextView>(R.id.tv_desc)?.text = playlet.synopsis
        // Missing counts count as 0. For example, 12 of 20 gives 更新至12集, 20 of 20 gives 完结, and
        // both null gives 0 < 0, which is false, so it also shows 完结.
        val currentNum = playlet.currentNum ?: 0
        val episodeNum = playlet.episodeNum ?: 0
        if(currentNum < episodeNum){
            view.findViewById<TextView>(R.id.tv_current_num)?.text =  "更新至" + currentNum + "集"
        }else {
            view.findViewById<TextView>(R.id.tv_current_num)?.text =  "完结"
        }


         // CoverImgUtil turns the stored cover value into a loadable URL before ImageManager loads
         // it.
         val coverUrl = CoverImgUtil.getUrl(playlet.cover)  //封面图url
         ImageManager
            .getInstance()
            .loadImgWithRadius(context, coverUrl, view.findViewById<SimpleDraweeView>(R.id.iv_fengmian), 6)



    }

    val mDec by lazy { Dec() }


    /**
     * Sets only the right inset, using dpRight.
     */
    inner class Dec :BaseRecyclerViewDec({ view, rect ->

        rect?.apply {
            right = dpRight
        }

    }){

    }




    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        val itemDecoration = recyclerView.itemDecorationCount

    }

    /**
     * Position as view type, so holders are never shared between different positions.
     */
    override fun getDefItemViewType(position: Int): Int {
        return position
    }

}
