/*
 * Shows a list of DPDrama entries as item_history_3 cards with a title, a status and episode-count
 * line, and a rounded cover image. The caller's list is kept by reference and indexed at bind
 * time. A tap anywhere on a card hands its drama to the supplied onClickListener.
 */
package com.alralin.business.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bytedance.sdk.dp.DPDrama
import com.alralin.utils.UIUtils
import com.melnerio.mhxq.R
import com.squareup.picasso.Picasso

import jp.wasabeef.picasso.transformations.RoundedCornersTransformation

class History3Adapter(
    private val data: ArrayList<DPDrama>,
    val clickListener: onClickListener,
) :
    RecyclerView.Adapter<History3Adapter.ViewHolder>() {

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val itemView = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_history_3, parent, false)
        return ViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val drama = data[position]
        holder.itemView.findViewById<TextView>(R.id.tv_juming).text = drama.title
        // Only status 0 gets the finished label; every other value, including unexpected ones,
        // gets the ongoing label, and both branches add drama.total.
        if (drama.status == 0) {
            holder.itemView.findViewById<TextView>(R.id.tv_index).text = "已完结 | 全" + drama.total + "集"
        } else {
            holder.itemView.findViewById<TextView>(R.id.tv_index).text = "更新中 | 全" + drama.total + "集"
        }
        // The cover is resized to 106x164 dp in pixels before centerCrop, which Picasso requires,
        // and then rounded with radius 20.
        Picasso.get().load(drama.coverImage)
            .resize(UIUtils.dip2px(106f), UIUtils.dip2px(164f))
            .centerCrop()
            .transform(RoundedCornersTransformation(20, 0))
            .into(holder.itemView.findViewById<ImageView>(R.id.iv_fengmian))
        // Here the whole itemView is the click target, not an inner container, and each bind
        // replaces the listener so a recycled card reports its current drama.
        holder.itemView.setOnClickListener {
            clickListener.goDetails(drama)
        }
    }

    override fun getItemCount(): Int {
        // The size is read live from the list passed in, so changes to that list need a notify
        // call from the owner.
        return data.size
    }


    interface onClickListener {
        fun goDetails(drama: DPDrama)
    }
}
