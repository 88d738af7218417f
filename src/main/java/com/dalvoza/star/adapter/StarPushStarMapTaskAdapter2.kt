/*
 * Binds star-map task cards: a rounded cover loaded through ImageManager, the name, the submission
 * start and end times, a participation label and a row of tags. setTagView builds the tag list
 * from the model fields and hands it to StarMapTagView. getDefItemViewType returns the position,
 * so each row is its own view type. On attach, the adapter adds its bottom-spacing decoration only
 * when the RecyclerView has none.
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
import com.dalvoza.star.model.StarMapTaskTagBean
import com.dalvoza.star.ui.common.EvaluateTypeNameUtil
import com.dalvoza.star.ui.view.StarMapTagView
import com.dalvoza.star.util.CoverImgUtil

import unnamed.getDp

class StarPushStarMapTaskAdapter2(data: MutableList<StarMapTaskModel>?) :
    BaseAdapter<StarMapTaskModel>(R.layout.item_star_push_star_map_task2, data) {
    /**
     * Bottom spacing in pixels, read by Dec.
     */
    val dpBottom = 12.getDp()
    val dpRight = 20.getDp()

    private var checkedPosition = 0

    override fun convert(holder: BaseViewHolder?, item: StarMapTaskModel?) {
        if (holder == null || item == null) return

        // The raw demandIcon is turned into a loadable URL by CoverImgUtil before loading with a
        // corner radius of 4.
        val coverUrl = CoverImgUtil.getUrl(item.demandIcon)
        ImageManager.getInstance().loadImgWithRadius(
            context,
            coverUrl,
            holder.getView<ImageView>(R.id.iv_cover),
            4
        )

        holder.setText(R.id.tv_name, item.demandName)
        holder.setText(R.id.tv_start_time, "投稿开始时间：".plus(item.expirationTime))
        holder.setText(R.id.tv_end_time, "投稿结束时间：".plus(item.expirationTimeEnd))

        // Only state 1 shows the participated label; any other value, including null, shows the
        // not-participated label.
        when (item.state) {
            1 -> holder.setText(R.id.tv_status, "已参与")
            else -> {
                holder.setText(R.id.tv_status, "未参与")
            }
        }

        val tagView: StarMapTagView = holder.getView(R.id.tag_view)
        setTagView(tagView, item)

        val tabList = ArrayList<String>()
        tabList.add("密盒文化")
        tabList.add("短剧")
        tabList.add("短视频")
        tabList.add("转化量")


    }

    /**
     * Tags are added in a fixed order: brand (kind 3), product category (kind 1), video type (kind
     * 2), evaluate type (kind 4). For example, brand "A", productCategory 2 and videoType 6 give
     * (3,"A"), (1,"小说") and (2,"短视频"). Unmatched codes add nothing.
     */
    private fun setTagView(tagView: StarMapTagView?, item: StarMapTaskModel) {
        val list: MutableList<StarMapTaskTagBean> = ArrayList()
        if (item.brand?.isNotEmpty() == true) {
            list.add(StarMapTaskTagBean(3, item.brand))
        }

        if (item.productCategory == 1) {
            list.add(StarMapTaskTagBean(1, "短剧"))
        } else if (item.productCategory == 2) {
            list.add(StarMapTaskTagBean(1, "小说"))
        }
        if (item.videoType == 6) {
            list.add(StarMapTaskTagBean(2, "短视频"))
        } else if (item.videoType == 55) {
            list.add(StarMapTaskTagBean(2, "直播"))
        }

        // A null evaluateType counts as 0 and is skipped; a positive one is added only when its
        // looked-up name is non-empty.
        if ((item.evaluateType ?: 0) > 0) {
            if (EvaluateTypeNameUtil.getTypeName(item.evaluateType).isNotEmpty()) {
                list.add(StarMapTaskTagBean(4, EvaluateTypeNameUtil.getTypeName(item.evaluateType)))
            }
        }
        // With a null tagView the list is built but not shown.
        tagView?.setStyleType(StarMapTagView.starPushTask, list)
    }

    /**
     * Because every position has a distinct view type, RecyclerView reuses a holder only for the
     * same position.
     */
    override fun getDefItemViewType(position: Int): Int {
        return position
    }

    fun setCheckedPosition(position: Int) {
        checkedPosition = position
        // Rebinds every current item, not just the old and new positions.
        notifyItemRangeChanged(0, itemCount);
    }

    inner class Dec :
        BaseRecyclerViewDec({ _, rect ->
            rect?.bottom = dpBottom
        })

    val mDec by lazy { Dec() }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        // The guard keeps repeated attaches from stacking decorations, but it also skips Dec when
        // any other decoration is already present.
        if (recyclerView.itemDecorationCount < 1) {
            recyclerView.addItemDecoration(mDec)
        }
    }
}
