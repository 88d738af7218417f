/*
 * Binds backpack dress-up items into a four-column grid. Each cell is sized from the screen width
 * and highlighted when its position matches the one given to setCheckPosition. Its badges and
 * buttons depend on the item's isGive, status, isUse and type fields. Tapping the detail button
 * sends the item's dressUpId to OnShowSkinInfoListener. The inner Dec decoration spaces the grid
 * and is added when the adapter is attached to a RecyclerView that has no decorations yet.
 */
package com.dalvoza.pet.adapter

import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.calrolix.lib_core.adapter.BaseAdapter
import com.calrolix.lib_core.image.load.ImageManager
import com.calrolix.lib_core.storage.LocalCacheUtil
import com.calrolix.lib_core.util.ColorUtils
import com.calrolix.lib_core.util.DipUtil
import com.calrolix.lib_core.widget.BaseRecyclerViewDec
import com.dalvoza.pet.R
import com.dalvoza.pet.model.response.DressUpModel
import com.dalvoza.pet.util.ShapeUtils

import unnamed.getDp

class BackPackAdapter(data: MutableList<DressUpModel>?) : BaseAdapter<DressUpModel>(R.layout.item_backpack_dressup,data){

    /**
     * Called with dressUpId when the detail button of a type-2 item is tapped; while it is null,
     * taps do nothing.
     */
    var OnShowSkinInfoListener:((String?)->Unit)? = null
    /**
     * Null until setCheckPosition is called, so no cell is highlighted at first.
     */
    private var currentPosition: Int? = null
    /**
     * Rebinds the whole list because the previously highlighted position is not kept, so that cell
     * could not be cleared on its own.
     */
    fun setCheckPosition(position: Int){
        currentPosition = position
        notifyDataSetChanged()
    }
    /**
     * Converted once when the adapter is built; Dec reads both values for every cell.
     */
    val dpBottom = 12.getDp()
    val dpRight = 8.getDp()
    val mDec:Dec by lazy {
        Dec()
    }

    override fun convert(holder: BaseViewHolder?, item: DressUpModel?) {
        holder ?: return
        item ?: return
        val imgUrl = LocalCacheUtil.cdnUrl + item.imgUrl
        ImageManager.getInstance().loadImgWithRadius(context, imgUrl, holder.itemView.findViewById(R.id.iv_cover), 12)
        holder.itemView.findViewById<View>(R.id.view_back)?.background = ShapeUtils.commonShape(context,ColorUtils.parseColors("#1AFFFFFF"),12f,0.5f,Color.WHITE)
        holder.itemView.findViewById<TextView>(R.id.tv_name)?.text = item.name

        // The cell side is a quarter of the screen width after 56dp is taken off. For example, on
        // a 1080 px screen where 56dp is 168 px, the side is (1080 - 168) / 4 = 228 px.
        val windowWidth = (DipUtil.getScreenWidth() - DipUtil.dp2px(context, 56f)) / 4

        val clBack = holder.itemView.findViewById<View>(R.id.view_back)?.layoutParams
        clBack?.width = windowWidth
        clBack?.height = windowWidth

        val imageLP = holder.itemView.findViewById<ImageView>(R.id.iv_cover)?.layoutParams
        // The cover is 10dp smaller than its frame on each axis, so the frame shows around it.
        imageLP?.width = windowWidth - DipUtil.dp2px(context, 10f)
        imageLP?.height = windowWidth - DipUtil.dp2px(context, 10f)


        // Unselected cells use INVISIBLE rather than GONE, so the frame still takes up its space
        // and the cell size does not change when the selection moves.
        val position = holder.bindingAdapterPosition
        if (currentPosition != null && currentPosition == position){
            holder.itemView.findViewById<View>(R.id.view_back)?.visibility = View.VISIBLE
            holder.itemView.findViewById<TextView>(R.id.tv_name)?.setTextColor(ColorUtils.parseColors("#B4FFFF"))
        }else{
            holder.itemView.findViewById<View>(R.id.view_back)?.visibility = View.INVISIBLE
            holder.itemView.findViewById<TextView>(R.id.tv_name)?.setTextColor(ColorUtils.parseColors("#FFFFFF"))
        }

        val shadeColors = intArrayOf(ColorUtils.parseColors("#5CE8E8"),ColorUtils.parseColors("#967EF4"))

        holder.itemView.findViewById<TextView>(R.id.tv_effectiveDays)?.background = ShapeUtils.commonLeftDiagonalShadeShape(context,GradientDrawable.Orientation.LEFT_RIGHT,shadeColors,6f)
        holder.itemView.findViewById<TextView>(R.id.tv_effectiveDays)?.text = "还剩${item.daysLeft}天"

        holder.itemView.findViewById<TextView>(R.id.tv_count)?.text = "x${item.count}"
        holder.itemView.findViewById<TextView>(R.id.tv_give)?.background = ShapeUtils.commonRightDiagonalShadeShape(context, GradientDrawable.Orientation.LEFT_RIGHT,shadeColors,6f)
        holder.itemView.findViewById<TextView>(R.id.tv_detail)?.background = ShapeUtils.commonRightDiagonalShadeShape(context,GradientDrawable.Orientation.LEFT_RIGHT,shadeColors,6f)
        holder.itemView.findViewById<TextView>(R.id.tv_count)?.background = ShapeUtils.commonShape(context,ColorUtils.parseColors("#4DFFFFFF"),18f)

        // Every flag check sets both states, so a rebind after the data changes never keeps an old
        // visibility.
        if (item.isGive == 1){
            holder.itemView.findViewById<TextView>(R.id.tv_give)?.visibility = View.VISIBLE
        }else{
            holder.itemView.findViewById<TextView>(R.id.tv_give)?.visibility = View.GONE
        }

        if (item.status == 1){
            holder.itemView.findViewById<TextView>(R.id.tv_effectiveDays)?.visibility = View.VISIBLE
        }else{
            holder.itemView.findViewById<TextView>(R.id.tv_effectiveDays)?.visibility = View.GONE
        }

        if (item.isUse == 0){
            holder.itemView.findViewById<ImageView>(R.id.iv_using)?.visibility = View.GONE
        }else{
            holder.itemView.findViewById<ImageView>(R.id.iv_using)?.visibility = View.VISIBLE
        }


        // This check runs after the status check on purpose. For type 2 it hides the days-left
        // badge even when status is 1, and shows the count and detail button instead.
        if (item.type == 2 ){
            holder.itemView.findViewById<TextView>(R.id.tv_detail)?.visibility = View.VISIBLE
            holder.itemView.findViewById<TextView>(R.id.tv_count)?.visibility = View.VISIBLE
            holder.itemView.findViewById<TextView>(R.id.tv_effectiveDays)?.visibility = View.GONE
            // The listener field is read at tap time, so a listener set after binding still
            // receives taps.
            holder.itemView.findViewById<TextView>(R.id.tv_detail)?.setOnClickListener {
                OnShowSkinInfoListener?.invoke(item.dressUpId)
            }
        }else{
            holder.itemView.findViewById<TextView>(R.id.tv_detail)?.visibility = View.GONE
            holder.itemView.findViewById<TextView>(R.id.tv_count)?.visibility = View.GONE
        }

    }

    /**
     * The count check keeps reattachment from stacking a second Dec. It also means Dec is skipped
     * if some other decoration was added first.
     */
    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        if (recyclerView.itemDecorationCount < 1) {
            recyclerView.addItemDecoration(mDec)
        }
    }

    /**
     * Returning the position gives every row its own view type.
     */
    override fun getDefItemViewType(position: Int): Int {
        return position
    }

    // 每行 4 个，行末不留右间距
    inner class Dec : BaseRecyclerViewDec(BaseRecyclerViewDec@{ p0: Int, p1: Rect? ->
        p1 ?: return@BaseRecyclerViewDec
        /**
         * If p0 is the item index counted from 0, indexes 3, 7 and 11 end a row and get no right
         * gap, while index 0 gets dpRight.
         */
        if ((p0 + 1) % 4 != 0) {
            p1.right = dpRight
        } else {
            p1.right = 0
        }
        p1.bottom = dpBottom
    })


}
