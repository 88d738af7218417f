/*
 * Shows followed dramas as VideoInfo cards from item_zhuiju, each with a title and a cover. For
 * each item the cover URL is built from its source field and loaded through Picasso. A tap on
 * fl_main returns the full VideoInfo to the onClickListener.
 */
package com.alralin.business.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.calrolix.lib_core.storage.LocalCacheUtil
import com.alralin.model.bean.VideoInfo
import com.alralin.utils.UIUtils
import com.melnerio.mhxq.R
import com.squareup.picasso.Picasso

import jp.wasabeef.picasso.transformations.RoundedCornersTransformation

class ZhuijuAdapter(
    private val data: ArrayList<VideoInfo>,
    val clickListener: onClickListener,
) :
    RecyclerView.Adapter<ZhuijuAdapter.ViewHolder>() {

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val itemView = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_zhuiju, parent, false)
        return ViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        var video = data[position]
        holder.itemView.findViewById<TextView>(R.id.tv_juming).text = video.dpDrama.title
        // The cover is used as given unless source is 1. For source 1 it is a relative path and
        // gets LocalCacheUtil.cdnUrl in front, so coverImage x.jpg becomes cdnUrl followed by
        // x.jpg, while other source values load x.jpg directly.
        var fengmianUrl = video.dpDrama.coverImage
        if (video.source == 1) {
            fengmianUrl = LocalCacheUtil.cdnUrl + fengmianUrl
        }
        // The 110x170 dp size goes through dip2px first, since Picasso rejects centerCrop without
        // a resize.
        Picasso.get().load(fengmianUrl)
            .resize(UIUtils.dip2px(110f), UIUtils.dip2px(170f))
            .centerCrop()
            .transform(RoundedCornersTransformation(20, 0))
            .into(holder.itemView.findViewById<ImageView>(R.id.iv_fengmian))
        // The listener is replaced on each bind, so a reused card passes the VideoInfo it now
        // shows.
        holder.itemView.findViewById<FrameLayout>(R.id.fl_main).setOnClickListener {
            clickListener.goDetails(video)
        }
    }

    override fun getItemCount(): Int {
        // The count follows the list passed in, so the owner must notify after editing it.
        return data.size
    }


    interface onClickListener {
        fun goDetails(video: VideoInfo)
    }
}
