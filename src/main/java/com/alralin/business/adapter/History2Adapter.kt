/*
 * Binds a list of DPDrama entries to item_history_2 rows, showing each entry's title, episode
 * progress, type tag and a rounded cover loaded with Picasso. The adapter keeps a reference to the
 * caller's list and reads it again at each bind. A tap on a row's fl_main container passes that
 * row's drama to the onClickListener given at construction.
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

class History2Adapter(
    private val data: ArrayList<DPDrama>,
    val clickListener: onClickListener,
) :
    RecyclerView.Adapter<History2Adapter.ViewHolder>() {

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val itemView = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_history_2, parent, false)
        return ViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val drama = data[position]
        holder.itemView.findViewById<TextView>(R.id.tv_juming).text = drama.title
        // The progress line puts total and index into fixed text exactly as stored, so total 80
        // and index 12 show as 80 episodes with episode 12 reached.
        holder.itemView.findViewById<TextView>(R.id.tv_index).text = "共" + drama.total + "集，已观看至第" + drama.index + "集"
        holder.itemView.findViewById<TextView>(R.id.tv_tag).text = "# " + drama.type
        // The 60x93 dp target goes through UIUtils.dip2px to get pixels, because Picasso only
        // allows centerCrop after a resize; corners are then rounded with radius 20 and margin 0.
        Picasso.get().load(drama.coverImage)
            .resize(UIUtils.dip2px(60f), UIUtils.dip2px(93f))
            .centerCrop()
            .transform(RoundedCornersTransformation(20, 0))
            .into(holder.itemView.findViewById<ImageView>(R.id.iv_fengmian))
        // The listener is set again on every bind, so a recycled row always reports the drama now
        // at its position and not one it showed earlier.
        holder.itemView.findViewById<LinearLayout>(R.id.fl_main).setOnClickListener {
            clickListener.goDetails(drama)
        }
    }

    override fun getItemCount(): Int {
        // The count comes straight from the shared list, so a caller that changes the list must
        // notify the adapter.
        return data.size
    }


    interface onClickListener {
        fun goDetails(drama: DPDrama)
    }
}
