/*
 * Lists episodes of a drama as item_xuanji cells with an episode number and a cover, and puts the
 * ll_unbind overlay on every cell at or past the unlock index. The unlock value is fixed at
 * construction, so changing which episodes are unlocked means building a new adapter. Taps on
 * ll_main pass the episode's DPDrama to the listener.
 */
package com.alralin.business.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bytedance.sdk.dp.DPDrama
import com.alralin.utils.UIUtils
import com.melnerio.mhxq.R
import com.squareup.picasso.Picasso

import jp.wasabeef.picasso.transformations.RoundedCornersTransformation

class XuanjiAdapter(
    private val data: ArrayList<DPDrama>,
    val unlock: Int,
    val clickListener: onClickListener,
) :
    RecyclerView.Adapter<XuanjiAdapter.ViewHolder>() {

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val itemView = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_xuanji, parent, false)
        return ViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val drama = data[position]
        // The label uses drama.index, the episode number stored in the entry, not the list
        // position.
        holder.itemView.findViewById<TextView>(R.id.tv_index).text = "第" + drama.index + "集"
        // The 85x131 dp target becomes pixels before centerCrop, which Picasso needs, and corners
        // are then rounded with radius 20.
        Picasso.get().load(drama.coverImage)
            .resize(UIUtils.dip2px(85f), UIUtils.dip2px(131f))
            .centerCrop()
            .transform(RoundedCornersTransformation(20, 0))
            .into(holder.itemView.findViewById<ImageView>(R.id.iv_fengmian))
        holder.itemView.findViewById<LinearLayout>(R.id.ll_main).setOnClickListener {
            clickListener.goDetails(drama)
        }

        // The compare uses list position. With unlock 3, positions 0 to 2 hide the overlay and
        // position 3 onward show it; unlock 0 covers every cell. Both branches set visibility,
        // because a recycled cell would otherwise keep its last state.
        if (position >= unlock) {
            holder.itemView.findViewById<LinearLayout>(R.id.ll_unbind).visibility = View.VISIBLE
        } else {
            holder.itemView.findViewById<LinearLayout>(R.id.ll_unbind).visibility = View.GONE
        }
    }

    override fun getItemCount(): Int {
        // The size is read live from the caller's list.
        return data.size
    }


    interface onClickListener {
        fun goDetails(drama: DPDrama)
    }
}
