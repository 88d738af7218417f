/*
 * Binds material rows whose two buttons change meaning with the link type. A url containing
 * "pan.baidu" gets copy-link and open-directly labels, and any other url, null included, gets
 * watch-video and download-video labels. Each tap on either button passes through DoubleCLickUtils
 * first. It is then handed with the row's item to onClickCopyListener or onClickOpenListener, so
 * the caller decides what each action does. When mDec is added to the list, it puts a 12 dp gap
 * below every item.
 */
package com.dalvoza.star.adapter

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.calrolix.lib_core.adapter.BaseAdapter
import com.calrolix.lib_core.util.ColorUtils
import com.calrolix.lib_core.util.DoubleCLickUtils
import com.calrolix.lib_core.widget.BaseRecyclerViewDec
import com.dalvoza.star.R
import com.dalvoza.star.model.StarReceiveMaterialModel
import com.dalvoza.star.util.DrawableUtil
import unnamed.getDp

class StarPushReceiveMaterialAdapter(data: MutableList<StarReceiveMaterialModel>?) :
    BaseAdapter<StarReceiveMaterialModel>(R.layout.item_star_push_receive_material, data) {

    private var selectPosition = 0

    var onClickCopyListener:((StarReceiveMaterialModel)->Unit)? = null
    var onClickOpenListener:((StarReceiveMaterialModel)->Unit)? = null

    val dpRight = getDp(12)

    val mDec by lazy { Dec() }

    inner class Dec : BaseRecyclerViewDec({ int, outRect ->
        if (outRect != null){
            outRect.bottom = dpRight
        }

    })

    override fun convert(holder: BaseViewHolder?, item: StarReceiveMaterialModel?) {
        if (holder == null || item == null) return

        holder.setText(R.id.tv_tab_name,item.name)

        // Both shapes are rebuilt on each bind, each with 3 as the first argument: a white one
        // behind the copy button and a dark one behind the open button, whose text is then set to
        // white.
        val tabShape =DrawableUtil.getShape(3, R.color.white)
        val tabShape2 =DrawableUtil.getShape(3, R.color.color_333333)

        holder.getView<TextView>(R.id.tv_copy).background = tabShape
        holder.getView<TextView>(R.id.tv_open).background = tabShape2
        holder.getView<TextView>(R.id.tv_open).setTextColor(ColorUtils.getColor(R.color.white))

        // The safe call makes a null url take the else branch.
        if (item.url?.contains("pan.baidu") == true){
            holder.setText(R.id.tv_copy,"复制链接")
            holder.setText(R.id.tv_open,"直接打开")
        }else{
            holder.setText(R.id.tv_copy,"观看视频")
            holder.setText(R.id.tv_open,"下载视频")
        }
        // A tap that isFastDoubleClick reports as a quick repeat is dropped. Otherwise the
        // callback gets this row's item, and nothing happens when no listener is set.
        holder.getView<TextView>(R.id.tv_copy).setOnClickListener {
            if (DoubleCLickUtils.isFastDoubleClick(it)) return@setOnClickListener
            onClickCopyListener?.invoke(item)
        }
        holder.getView<TextView>(R.id.tv_open).setOnClickListener {
            if (DoubleCLickUtils.isFastDoubleClick(it)) return@setOnClickListener
            onClickOpenListener?.invoke(item)
        }
    }

    /**
     * Stores the position and then redraws the whole list with notifyDataSetChanged.
     */
    fun setSelectPosition(selectPosition: Int){
        this.selectPosition = selectPosition
        notifyDataSetChanged()
    }

    /**
     * Returning the position makes each row its own view type, so RecyclerView keeps a separate
     * holder per position instead of reusing one across rows.
     */
    override fun getDefItemViewType(position: Int) = position

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        recyclerView.itemDecorationCount
    }
}
