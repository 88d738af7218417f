/*
 * Shows one tile per StarMapTaskModel: a rounded cover from demandIcon, demandName as the title,
 * and a platform name taken from three fallbacks. All three platform logos are hidden on every
 * bind. Each position has its own view type. On attach, a decoration that adds right and bottom
 * spacing to every tile is registered if the RecyclerView has none.
 */
package com.dalvoza.star.adapter

import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.calrolix.lib_core.adapter.BaseAdapter
import com.calrolix.lib_core.image.load.ImageManager
import com.calrolix.lib_core.widget.BaseRecyclerViewDec
import com.dalvoza.star.R
import com.dalvoza.star.model.StarMapTaskModel
import com.dalvoza.star.util.CoverImgUtil

import unnamed.getDp

class StarPushHomeMoreTaskAdapter(data: MutableList<StarMapTaskModel?>?) :
    BaseAdapter<StarMapTaskModel?>(R.layout.item_star_push_home_more_task, data) {
    val dpBottom = getDp(8)
    val dpRight = getDp(6)

    private var dataType = 1

    val mDec by lazy {
        Dec()
    }

    override fun convert(holder: BaseViewHolder?, item: StarMapTaskModel?) {
        if (holder == null || item == null) {
            return
        }
        val url = CoverImgUtil.getUrl(item.demandIcon)
        // 6 is passed as the corner-radius argument, together with the adapter's context.
        ImageManager.getInstance()
            .loadImgWithRadius(
                context,
                url, holder.getView<ImageView>(R.id.iv_fengmian), 6
            )
        holder.setText(R.id.tv_juming, item.demandName)
        // Takes the first non-null of miniAppName, brand and starName. If all three are null, the
        // view gets null.
        val platformName = item.miniAppName ?: item.brand ?: item.starName
        holder.setText(R.id.tv_platform_name, platformName)

        // The logos are hidden unconditionally, so this adapter never shows them for any item.
        holder.setGone(R.id.iv_logo_dy, true)
        holder.setGone(R.id.iv_logo_videoId, true)
        holder.setGone(R.id.iv_logo_kuaishou, true)
    }

    fun setDataType(type: Int) {
        dataType = type
    }

    //每个位置使用独立的视图类型
    override fun getDefItemViewType(position: Int): Int {
        // One view type per position, so holders are not shared between positions and each row
        // inflates its own.
        return position
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        // Adds mDec only when no decoration exists, so attaching again does not stack the spacing.
        if (recyclerView.itemDecorationCount < 1) {
            recyclerView.addItemDecoration(mDec)
        }
    }

    //每项右侧及底部留出间距
    inner class Dec :
        BaseRecyclerViewDec(BaseRecyclerViewDec.Decoration { _, rect ->
            if (rect == null) return@Decoration
            /**
             * Every tile gets getDp(6) on its right and getDp(8) below it, including tiles at the
             * edge of the list.
             */
            rect.right = dpRight
            rect.bottom = dpBottom
        })
}
