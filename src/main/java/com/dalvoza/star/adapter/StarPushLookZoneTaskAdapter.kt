/*
 * Shows task items as a rounded demand icon, the demand name, a platform name, and a description
 * built from two commission rates. getDefItemViewType returns the position, so each row has its
 * own view type. Dec sets a 12dp top gap when the first lambda argument is below 2. showTag uses
 * the same tag rules as the material adapter, applied to a StarReceiveMaterialModel.
 */
package com.dalvoza.star.adapter

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.calrolix.lib_core.adapter.BaseAdapter
import com.calrolix.lib_core.image.load.ImageManager
import com.calrolix.lib_core.util.DataUtils
import com.calrolix.lib_core.widget.BaseRecyclerViewDec
import com.dalvoza.star.R
import com.dalvoza.star.model.StarMapTaskModel
import com.dalvoza.star.model.StarReceiveMaterialModel
import com.dalvoza.star.util.CoverImgUtil
import unnamed.dp

/**
 *
 * @desc 剧集的
 */
class StarPushLookZoneTaskAdapter(data: List<StarMapTaskModel>?) :
    BaseAdapter<StarMapTaskModel>(
        R.layout.item_star_push_look_zone_task,
        data
    ) {
    /**
     * Defaults to 1; setSaleType changes it without redrawing.
     */
    private var saleType: Int = 1
    var onClickGetListener: ((data: StarMapTaskModel) -> Unit)? = null

    val dpRight = 16.dp
    val dpBottom = 10.dp

    /**
     * Created on first access, so every use shares one decoration instance.
     */
    val mDec: Dec by lazy { Dec() }

    inner class Dec : BaseRecyclerViewDec({ itemCount: Int, outRect: Rect? ->
        if (outRect != null && itemCount < 2) {
            outRect.top = 12.dp
        }
    })

    fun setSaleType(type: Int) {
        saleType = type
    }

    /**
     * Gives one view type per position, so holders are not reused across rows.
     */
    override fun getDefItemViewType(position: Int): Int {
        return position
    }

    override fun convert(holder: BaseViewHolder?, item: StarMapTaskModel?) {
        holder?.let {
            item ?: return@let
            // CoverImgUtil resolves demandIcon to a loadable URL, which is shown with corner
            // radius 6.
            val url = CoverImgUtil.getUrl( item.demandIcon)
            ImageManager.getInstance()
                .loadImgWithRadius(
                    context, url,
                    it.getView(R.id.iv_fengmian), 6
                )

            it.setText(R.id.tv_juming, item.demandName)
            // miniAppName is used when it is not null, and starName otherwise; an empty
            // miniAppName is still used.
            it.setText(R.id.tv_platform_name, item.miniAppName?:item.starName)
            // The star commission rate fills the first placeholder and the platform rate the
            // second, each passed through DataUtils.formatNumber before the % sign.
            it.setText(R.id.tv_desc,"星图分佣：${DataUtils.formatNumber(item.starCommissionRate)}%，平台补贴：${DataUtils.formatNumber(item.platformCommissionRate)}%")


        }
    }

    /**
     * Hides all three tags, then shows update with hot taking priority over baokuan when
     * haveUpdate is true; otherwise hot and baokuan follow their own flags.
     */
    private fun showTag(holder: BaseViewHolder, item: StarReceiveMaterialModel) {
        holder.getView<View>(R.id.tv_tag_update).visibility = View.GONE
        holder.getView<View>(R.id.tv_tag_hot).visibility = View.GONE
        holder.getView<View>(R.id.tv_tag_baokuan).visibility = View.GONE
        if (item.haveUpdate == true) {
            holder.getView<View>(R.id.tv_tag_update).visibility = View.VISIBLE
            if (item.isHot == true) {
                holder.getView<View>(R.id.tv_tag_hot).visibility = View.VISIBLE
            } else {
                holder.getView<View>(R.id.tv_tag_baokuan).visibility =
                    if (item.isBurst == true) View.VISIBLE else View.GONE
            }
        } else {
            holder.getView<View>(R.id.tv_tag_hot).visibility = if (item.isHot == true) View.VISIBLE else View.GONE
            holder.getView<View>(R.id.tv_tag_baokuan).visibility =
                if (item.isBurst == true) View.VISIBLE else View.GONE
        }
    }


    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        recyclerView.itemDecorationCount
    }
}
