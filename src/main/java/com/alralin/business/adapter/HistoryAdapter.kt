/*
 * Shows watch-history rows of VideoInfo from item_history, each with the wrapped drama's title,
 * the episode index reached and a cover image. The cover URL is put together per item from its
 * source field, then loaded, cropped and rounded with Picasso. A tap on fl_main returns the whole
 * VideoInfo, not just the drama, to the onClickListener.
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

class HistoryAdapter(
    private val data: ArrayList<VideoInfo>,
    val clickListener: onClickListener,
) :
    RecyclerView.Adapter<HistoryAdapter.ViewHolder>() {

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val itemView = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_history, parent, false)
        return ViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        var video = data[position]
        holder.itemView.findViewById<TextView>(R.id.tv_juming).text = video.dpDrama.title
        holder.itemView.findViewById<TextView>(R.id.tv_index).text = "观看至第" + video.dpDrama.index + "集"
        // Cover paths are taken as given unless source is 1. In that case they are relative and
        // get LocalCacheUtil.cdnUrl in front, so coverImage a/b.jpg with source 1 loads cdnUrl
        // followed by a/b.jpg.
        var fengmianUrl = video.dpDrama.coverImage
        if (video.source == 1) {
            fengmianUrl = LocalCacheUtil.cdnUrl + fengmianUrl
        }
        // The 110x170 dp size is converted to pixels first, because Picasso's centerCrop needs a
        // prior resize.
        Picasso.get().load(fengmianUrl)
            .resize(UIUtils.dip2px(110f), UIUtils.dip2px(170f))
            .centerCrop()
            .transform(RoundedCornersTransformation(20, 0))
            .into(holder.itemView.findViewById<ImageView>(R.id.iv_fengmian))
        // The listener captures this bind's VideoInfo and is reset on each bind, so reused views
        // never report a stale entry.
        holder.itemView.findViewById<FrameLayout>(R.id.fl_main).setOnClickListener {
            clickListener.goDetails(video)
        }
    }

    override fun getItemCount(): Int {
        // The count follows the caller's list, which is held by reference.
        return data.size
    }


    interface onClickListener {
        fun goDetails(drama: VideoInfo)
    }
}
