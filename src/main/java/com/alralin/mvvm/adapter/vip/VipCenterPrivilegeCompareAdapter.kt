/*
 * Fills each row of a three-column comparison table from VipPrivilegeCompareModel, writing name1,
 * name2 and name3 into tv_name1, tv_name2 and tv_name3. convert first picks a color scheme for the
 * cells from styleType, which is set through setStyleType. It then sizes, pads and bolds the text
 * by whether the row is the first one, shows or hides two label images by whether name2 is empty,
 * and hides the bottom divider on the last row. The color helpers and the text sizing both treat
 * position 0 as a header row with its own look. Dec sets dpRight as the right side of an item's
 * outRect.
 */
package com.alralin.mvvm.adapter.vip

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.calrolix.lib_core.adapter.BaseAdapter
import com.calrolix.lib_core.util.ColorUtils
import com.calrolix.lib_core.util.TextUtil
import com.calrolix.lib_core.widget.BaseRecyclerViewDec
import com.alralin.mvvm.model.response.VipPrivilegeCompareModel
import com.melnerio.mhxq.R

import unnamed.getDp

/**
 * vip中心 权益对比
 */
class VipCenterPrivilegeCompareAdapter(mData: MutableList<VipPrivilegeCompareModel>?) :
    BaseAdapter<VipPrivilegeCompareModel>(R.layout.item_vip_center_privilege_compare, mData) {

    val dpBottom: Int = getDp(10);
    /**
     * Right inset that Dec writes into outRect for each item.
     */
    val dpRight: Int = getDp(10)

    /**
     * Built on first access and then reused, so one Dec instance serves every place mDec is read.
     */
    val mDec by lazy { Dec() }

    /**
     * Selects the color helper in convert: 1 maps to setVipTiyanView, 2 to setVipYearView and 3 to
     * setXingZuanView. Any other value applies no colors, so the cells keep whatever colors they
     * already had.
     */
    private var styleType = 1

    override fun convert(holder: BaseViewHolder?, item: VipPrivilegeCompareModel?) {
        // If either argument is null, nothing is bound and the row keeps its previous content.
        holder ?: return
        item ?: return
        holder.itemView.findViewById<TextView>(R.id.tv_name1)?.text = item.name1
        holder.itemView.findViewById<TextView>(R.id.tv_name2)?.text = item.name2
        holder.itemView.findViewById<TextView>(R.id.tv_name3)?.text = item.name3

        // Colors are applied before sizing. The helpers get holder.position, so their header check
        // uses that value rather than bindingAdapterPosition.
        if(styleType == 1){
            setVipTiyanView(holder.itemView,holder.position)
        }else if(styleType == 2){
            setVipYearView(holder.itemView,holder.position)
        }else if(styleType == 3){
            setXingZuanView(holder.itemView,holder.position)
        }

        // Both branches set size, padding and weight on all three cells, so a view bound again for
        // another row never keeps the other branch's style. Example: the first row gets 14sp bold
        // text with getDp(5), getDp(8), getDp(5), getDp(8) as left, top, right and bottom padding.
        // Every later row gets 12sp regular text with 5, 16, 5, 16.
        if (holder.bindingAdapterPosition == 0) {
            holder.itemView.findViewById<TextView>(R.id.tv_name1)?.textSize = 14f
            holder.itemView.findViewById<TextView>(R.id.tv_name2)?.textSize = 14f
            holder.itemView.findViewById<TextView>(R.id.tv_name3)?.textSize = 14f

            holder .itemView.findViewById<TextView>(R.id.tv_name1)?.setPadding(getDp(5),getDp(8),getDp(5),getDp(8))
            holder .itemView.findViewById<TextView>(R.id.tv_name2)?.setPadding(getDp(5),getDp(8),getDp(5),getDp(8))
            holder .itemView.findViewById<TextView>(R.id.tv_name3)?.setPadding(getDp(5),getDp(8),getDp(5),getDp(8))

            TextUtil.setTextViewIsBold(holder.itemView.findViewById<TextView>(R.id.tv_name1),true)
            TextUtil.setTextViewIsBold(holder.itemView.findViewById<TextView>(R.id.tv_name2),true)
            TextUtil.setTextViewIsBold(holder.itemView.findViewById<TextView>(R.id.tv_name3),true)
        }else{
            holder.itemView.findViewById<TextView>(R.id.tv_name1)?.textSize = 12f
            holder.itemView.findViewById<TextView>(R.id.tv_name2)?.textSize = 12f
            holder.itemView.findViewById<TextView>(R.id.tv_name3)?.textSize = 12f

            holder .itemView.findViewById<TextView>(R.id.tv_name1)?.setPadding(getDp(5),getDp(16),getDp(5),getDp(16))
            holder .itemView.findViewById<TextView>(R.id.tv_name2)?.setPadding(getDp(5),getDp(16),getDp(5),getDp(16))
            holder .itemView.findViewById<TextView>(R.id.tv_name3)?.setPadding(getDp(5),getDp(16),getDp(5),getDp(16))
            TextUtil.setTextViewIsBold(holder.itemView.findViewById<TextView>(R.id.tv_name1),false)
            TextUtil.setTextViewIsBold(holder.itemView.findViewById<TextView>(R.id.tv_name2),false)
            TextUtil.setTextViewIsBold(holder.itemView.findViewById<TextView>(R.id.tv_name3),false)
        }

        // A null or empty name2 shows both label images; any text in name2 hides them. GONE also
        // removes their space from the layout.
        if(item.name2.isNullOrEmpty()){
            holder.itemView.findViewById<ImageView>(R.id.iv_gold_label)?.visibility = View.VISIBLE
            holder.itemView.findViewById<ImageView>(R.id.iv_xingzuan_label)?.visibility = View.VISIBLE
        }else{
            holder.itemView.findViewById<ImageView>(R.id.iv_gold_label)?.visibility = View.GONE
            holder.itemView.findViewById<ImageView>(R.id.iv_xingzuan_label)?.visibility = View.GONE
        }

        // Hides the divider only on the last row. With 5 items, position 4 gets GONE and positions
        // 0 to 3 keep it visible.
        holder.itemView.findViewById<View>(R.id.line_bottom)?.visibility = if(holder.position == data.size - 1) View.GONE else View.VISIBLE
    }

    /**
     * Only stores the value and makes no notify call. Call it before rows are bound, or refresh
     * the adapter afterwards, for the new colors to show.
     */
    fun setStyleType(type:Int){
        this.styleType = type
    }

    /**
     * The header and body rows differ only in tv_name1's text color, which becomes color_aaaaaa
     * below the header. The middle column always has color_7f4a18 text on color_fcf6e8, and the
     * outer columns sit on white.
     */
    private fun setVipTiyanView(itemView:View,position:Int){
        if(position == 0){
            itemView.findViewById<TextView>(R.id.tv_name1)?.setTextColor(ColorUtils.getColor(R.color.color_333333))
            itemView.findViewById<TextView>(R.id.tv_name2)?.setTextColor(ColorUtils.getColor(R.color.color_7f4a18))
            itemView.findViewById<TextView>(R.id.tv_name3)?.setTextColor(ColorUtils.getColor(R.color.color_333333))

            itemView.findViewById<TextView>(R.id.tv_name1)?.setBackgroundColor(ColorUtils.getColor(com.syxj.R.color.white))
            itemView.findViewById<TextView>(R.id.tv_name2)?.setBackgroundColor(ColorUtils.getColor(R.color.color_fcf6e8))
            itemView.findViewById<TextView>(R.id.tv_name3)?.setBackgroundColor(ColorUtils.getColor(com.syxj.R.color.white))
        }else{
            itemView.findViewById<TextView>(R.id.tv_name1)?.setTextColor(ColorUtils.getColor(com.dalvoza.pet.R.color.color_aaaaaa))
            itemView.findViewById<TextView>(R.id.tv_name2)?.setTextColor(ColorUtils.getColor(R.color.color_7f4a18))
            itemView.findViewById<TextView>(R.id.tv_name3)?.setTextColor(ColorUtils.getColor(R.color.color_333333))

            itemView.findViewById<TextView>(R.id.tv_name1)?.setBackgroundColor(ColorUtils.getColor(com.syxj.R.color.white))
            itemView.findViewById<TextView>(R.id.tv_name2)?.setBackgroundColor(ColorUtils.getColor(R.color.color_fcf6e8))
            itemView.findViewById<TextView>(R.id.tv_name3)?.setBackgroundColor(ColorUtils.getColor(com.syxj.R.color.white))
        }
    }

    /**
     * Marks the third column with color_e14c4c text on color_ffecec, while the first two stay
     * color_333333 on white. Both branches set identical values, so only convert's sizing sets the
     * header apart.
     */
    private fun setVipYearView(itemView:View,position:Int){
        if(position == 0){
            itemView.findViewById<TextView>(R.id.tv_name1)?.setTextColor(ColorUtils.getColor(R.color.color_333333))
            itemView.findViewById<TextView>(R.id.tv_name2)?.setTextColor(ColorUtils.getColor(R.color.color_333333))
            itemView.findViewById<TextView>(R.id.tv_name3)?.setTextColor(ColorUtils.getColor(R.color.color_e14c4c))

            itemView.findViewById<TextView>(R.id.tv_name1)?.setBackgroundColor(ColorUtils.getColor(com.syxj.R.color.white))
            itemView.findViewById<TextView>(R.id.tv_name2)?.setBackgroundColor(ColorUtils.getColor(com.syxj.R.color.white))
            itemView.findViewById<TextView>(R.id.tv_name3)?.setBackgroundColor(ColorUtils.getColor(R.color.color_ffecec))
        }else{
            itemView.findViewById<TextView>(R.id.tv_name1)?.setTextColor(ColorUtils.getColor(R.color.color_333333))
            itemView.findViewById<TextView>(R.id.tv_name2)?.setTextColor(ColorUtils.getColor(R.color.color_333333))
            itemView.findViewById<TextView>(R.id.tv_name3)?.setTextColor(ColorUtils.getColor(R.color.color_e14c4c))

            itemView.findViewById<TextView>(R.id.tv_name1)?.setBackgroundColor(ColorUtils.getColor(com.syxj.R.color.white))
            itemView.findViewById<TextView>(R.id.tv_name2)?.setBackgroundColor(ColorUtils.getColor(com.syxj.R.color.white))
            itemView.findViewById<TextView>(R.id.tv_name3)?.setBackgroundColor(ColorUtils.getColor(R.color.color_ffecec))
        }
    }

    /**
     * The header row puts color_f2f3f7 behind all three cells with color_333333 text. Later rows
     * switch to color_f7f8fa backgrounds and dim tv_name1 to color_aaaaaa.
     */
    private fun setXingZuanView(itemView:View,position:Int){
        if(position == 0){
            itemView.findViewById<TextView>(R.id.tv_name1)?.setTextColor(ColorUtils.getColor(R.color.color_333333))
            itemView.findViewById<TextView>(R.id.tv_name2)?.setTextColor(ColorUtils.getColor(R.color.color_333333))
            itemView.findViewById<TextView>(R.id.tv_name3)?.setTextColor(ColorUtils.getColor(R.color.color_333333))

            itemView.findViewById<TextView>(R.id.tv_name1)?.setBackgroundColor(ColorUtils.getColor(R.color.color_f2f3f7))
            itemView.findViewById<TextView>(R.id.tv_name2)?.setBackgroundColor(ColorUtils.getColor(R.color.color_f2f3f7))
            itemView.findViewById<TextView>(R.id.tv_name3)?.setBackgroundColor(ColorUtils.getColor(R.color.color_f2f3f7))
        }else{
            itemView.findViewById<TextView>(R.id.tv_name1)?.setTextColor(ColorUtils.getColor(com.dalvoza.pet.R.color.color_aaaaaa))
            itemView.findViewById<TextView>(R.id.tv_name2)?.setTextColor(ColorUtils.getColor(R.color.color_333333))
            itemView.findViewById<TextView>(R.id.tv_name3)?.setTextColor(ColorUtils.getColor(R.color.color_333333))

            itemView.findViewById<TextView>(R.id.tv_name1)?.setBackgroundColor(ColorUtils.getColor(com.dalvoza.star.R.color.color_f7f8fa))
            itemView.findViewById<TextView>(R.id.tv_name2)?.setBackgroundColor(ColorUtils.getColor(com.dalvoza.star.R.color.color_f7f8fa))
            itemView.findViewById<TextView>(R.id.tv_name3)?.setBackgroundColor(ColorUtils.getColor(com.dalvoza.star.R.color.color_f7f8fa))
        }
    }


    /**
     * Returning the position gives every row its own view type, so RecyclerView only hands a
     * recycled holder back to the row it was made for.
     */
    override fun getDefItemViewType(position: Int): Int {
        return position
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        recyclerView.itemDecorationCount
    }

    /**
     * The lambda ignores index and sets only the right side of outRect, leaving the other sides as
     * they were. A null outRect is skipped.
     */
    inner class Dec : BaseRecyclerViewDec({ index, outRect ->
        outRect?.right = dpRight
    })
}
