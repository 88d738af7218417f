/*
 * Shows PlayletInfoModel entries as item_zunxiang cards with a name, an episode-count label and a
 * cover fetched from the CDN. Unlike the history adapters, every cover path here is treated as
 * relative and gets LocalCacheUtil.cdnUrl in front. A tap on a card's fl_main container calls
 * goMHDetails with that card's model. The list is a read-only List, so this adapter never changes
 * it.
 */
package com.alralin.business.adapter

import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.calrolix.lib_core.storage.LocalCacheUtil
import com.alralin.mvvm.model.response.PlayletInfoModel
import com.alralin.utils.UIUtils
import com.melnerio.mhxq.R
import com.squareup.picasso.Picasso

import jp.wasabeef.picasso.transformations.RoundedCornersTransformation

class TheatreZunxiangAdapter(
    private val data: List<PlayletInfoModel>,
    val clickListener: onClickListener,
) :
    RecyclerView.Adapter<TheatreZunxiangAdapter.ViewHolder>() {

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val itemView = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_zunxiang, parent, false)
        return ViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val drama = data[position]
        Log.d("ZunxiangAdapter", "by devuser. " + drama)

        holder.itemView.findViewById<TextView>(R.id.tv_juming).text = drama.playletName
        // The finished label is the same for every item, and only episodeNum changes between
        // cards.
        holder.itemView.findViewById<TextView>(R.id.tv_total).text =
            "已完结/" + drama.episodeNum + "集"
        // No source check is made, so the cover always loads from cdnUrl followed by drama.cover.
        // It is resized to 100x120 dp in pixels before centerCrop, as Picasso requires, then
        // rounded with radius 20.
        Picasso.get().load(LocalCacheUtil.cdnUrl + drama.cover)
            .resize(UIUtils.dip2px(100f), UIUtils.dip2px(120f))
            .centerCrop()
            .transform(RoundedCornersTransformation(20, 0))
            .into(holder.itemView.findViewById<ImageView>(R.id.iv_fengmian))
        holder.itemView.findViewById<LinearLayout>(R.id.fl_main).setOnClickListener {
            // The callback is goMHDetails rather than goDetails, so implementers of this interface
            // do not share a method with the other adapters' listeners.
            clickListener.goMHDetails(drama)
        }
    }

    override fun getItemCount(): Int {
        // The item count follows the list given at construction.
        return data.size
    }


    interface onClickListener {
        fun goMHDetails(drama: PlayletInfoModel)
    }
}
