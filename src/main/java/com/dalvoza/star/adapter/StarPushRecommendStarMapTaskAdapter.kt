/*
 * Binds recommended star-map tasks. Items with a demand icon get a task card with a rounded cover,
 * a name and a platform label, and items without one show only the horzonView placeholder. A
 * lazily built decoration adds spacing and is attached once per RecyclerView.
 */
package com.dalvoza.star.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.calrolix.lib_core.adapter.BaseAdapter
import com.calrolix.lib_core.image.load.ImageManager
import com.calrolix.lib_core.widget.BaseRecyclerViewDec
import com.dalvoza.star.R
import com.dalvoza.star.model.StarMapTaskModel
import com.dalvoza.star.ui.view.horizontal_refresh.HorizontalMoreDataView
import com.dalvoza.star.util.CoverImgUtil
import unnamed.getDp

class StarPushRecommendStarMapTaskAdapter(data: List<StarMapTaskModel>?) :
    BaseAdapter<StarMapTaskModel>(R.layout.item_star_push_home_recommend_playlet, data) {

    val dpBottom = 10.getDp
    val dpRight = 16.getDp
    var horizontalView: HorizontalMoreDataView? = null
    override fun convert(helper: BaseViewHolder?, item: StarMapTaskModel?) {
        helper ?: return
        item ?: return
        // Hides all three containers first, so a reused holder keeps none from an earlier item;
        // layout_more is never shown again here.
        helper.getView<View>(R.id.layout_more).visibility = View.GONE
        helper.getView<View>(R.id.layout_task).visibility = View.GONE
        helper.getView<View>(R.id.horzonView).visibility = View.GONE

        if (item.demandIcon.isNullOrEmpty()) {
            helper.getView<View>(R.id.horzonView).visibility = View.VISIBLE
        } else {
            helper.getView<View>(R.id.layout_task).visibility = View.VISIBLE
            val coverUrl = CoverImgUtil.getUrl(item.demandIcon)
            ImageManager.getInstance()
                .loadImgWithRadius(
                    context,
                    coverUrl,
                    helper.getView(R.id.iv_fengmian),
                    6
                )

            helper.setText(R.id.tv_juming, item.demandName)
            helper.setText(
                R.id.tv_platform_name,
                item.miniAppName ?: item.brand ?: item.starName
            )
            // Passing false makes the logo visible on every task card.
            helper.setGone(R.id.iv_logo_dy, false)

        }

    }

    val mDec: Dec by lazy { Dec() }

    /**
     * Only position 0 gets a left offset of 10 getDp; every item gets dpRight on the right and
     * dpBottom below.
     */
    inner class Dec : BaseRecyclerViewDec(BaseRecyclerViewDec@{ position, rect ->
        if (rect == null) return@BaseRecyclerViewDec
        if (position == 0) {
            rect.left = 10.getDp
        }

        rect.right = dpRight
        rect.bottom = dpBottom
    })

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)

        // Skips adding when any decoration already exists, so reattaching never stacks a second
        // copy.
        if (recyclerView.itemDecorationCount < 1) {
            recyclerView.addItemDecoration(mDec)
        }
    }

    /**
     * Each position is its own view type, so holders are recycled only for the same position.
     */
    override fun getDefItemViewType(position: Int): Int {
        return position
    }
}
