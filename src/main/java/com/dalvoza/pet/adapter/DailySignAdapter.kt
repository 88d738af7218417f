/*
 * Binds a row of daily check-in cells, each showing a day label and the points string passed in as
 * its item. The signed-day count from setSignDay decides, by adapter position, which cells are
 * dimmed with the signed coin and which one is relabelled as today. Each cell is sized to one
 * seventh of the screen width less 32 dp, and every position gets its own view type.
 */
package com.dalvoza.pet.adapter

import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.calrolix.lib_core.adapter.BaseAdapter
import com.calrolix.lib_core.util.ColorUtils
import com.calrolix.lib_core.util.DipUtil
import com.calrolix.lib_core.widget.BaseRecyclerViewDec
import com.dalvoza.pet.R
import unnamed.getDp

/**
 * Description:   每日签到
 */
class DailySignAdapter(data: MutableList<String>?) : BaseAdapter<String>(R.layout.item_task_sign, data) {

    /**
     * Count of days already signed; positions below it draw as signed and position mDay-1 is
     * labelled today. setSignDay only assigns it and does not rebind, so set it before the rows
     * are bound.
     */
    private var mDay = 1
    fun setSignDay(day: Int) {
        mDay = day
    }


    private var itemHeight = 0
    fun setItemHeight(height: Int) {
        itemHeight = height
    }

    val dpBottom = 12.getDp()
    val dpRight = 8.getDp()
    val mDec by lazy { Dec() }


    override fun convert(holder: BaseViewHolder?, item: String?) {
        holder?.let { h ->
            item?.let { item ->
                // 已签到的天数显示为半透明
                if (h.bindingAdapterPosition < mDay) {
                    h.itemView.findViewById<TextView>(R.id.tv_point).setTextColor(ColorUtils.parseColors("#80FFFFFF"))  //处理字体透明度
                    h.itemView.findViewById<TextView>(R.id.tv_title).setTextColor(ColorUtils.parseColors("#80FFFFFF"))
                    h.itemView.findViewById<ImageView>(R.id.iv_coin).setImageResource(R.drawable.ic_gold_coin_signed)
                } else {
                    h.itemView.findViewById<TextView>(R.id.tv_point).setTextColor(ColorUtils.parseColors("#F5FF80"))
                    h.itemView.findViewById<TextView>(R.id.tv_title).setTextColor(ColorUtils.parseColors("#FFFFFF"))
                    h.itemView.findViewById<ImageView>(R.id.iv_coin).setImageResource(R.drawable.ic_gold_coin)
                }

                // Positions 0 to 6 get the labels for day one through day seven; a later position
                // gets no label from this block.
                when (holder.bindingAdapterPosition) {
                    0 -> {
                        holder.itemView.findViewById<TextView>(R.id.tv_title)?.text = "第一天"
                    }
                    1 -> {
                        holder.itemView.findViewById<TextView>(R.id.tv_title)?.text = "第二天"
                    }
                    2 -> {
                        holder.itemView.findViewById<TextView>(R.id.tv_title)?.text = "第三天"
                    }
                    3 -> {
                        holder.itemView.findViewById<TextView>(R.id.tv_title)?.text = "第四天"
                    }
                    4 -> {
                        holder.itemView.findViewById<TextView>(R.id.tv_title)?.text = "第五天"
                    }
                    5 -> {
                        holder.itemView.findViewById<TextView>(R.id.tv_title)?.text = "第六天"
                    }
                    6 -> {
                        holder.itemView.findViewById<TextView>(R.id.tv_title)?.text = "第七天"
                    }
                }
                holder.itemView.findViewById<TextView>(R.id.tv_point)?.text = "${item}积分"

                holder.itemView.findViewById<ConstraintLayout>(R.id.layout_root)?.layoutParams?.let {
                    // Integer division of the remaining width, e.g. a 1080 px screen where 32 dp
                    // is 96 px gives (1080 - 96) / 7 = 140 px per cell.
                    it.width = (DipUtil.getScreenWidth() - DipUtil.dp2px(context, 32f)) / 7
                }
                // Runs after the day labels so it overrides them: with mDay = 3, positions 0 to 2
                // are dimmed and position 2 shows today instead of day three.
                if ((mDay-1) == holder.bindingAdapterPosition){
                    holder.itemView.findViewById<TextView>(R.id.tv_title)?.text = "今天"
                }
            }
        }

    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        recyclerView.itemDecorationCount
    }

    override fun getDefItemViewType(position: Int): Int {
        // Returning the position makes every row its own view type, so RecyclerView never reuses a
        // holder from one position for another.
        return position
    }

    /**
     * Its lambda ignores the position and sets bottom to dpBottom on a non-null second argument.
     */
    inner class Dec : BaseRecyclerViewDec({ pos, o ->
        o?.let {
            it.bottom = dpBottom
        }
    })

}
