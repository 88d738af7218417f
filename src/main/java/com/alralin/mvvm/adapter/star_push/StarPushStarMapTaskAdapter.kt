/*
 * Binds task cards for the star map list: a cover image, name, submission start and end times, a
 * joined or not-joined status and a row of tags. convert resolves a relative icon path against the
 * CDN base before loading the image with rounded corners. It then hands the item to setTagView,
 * which builds the tags in a fixed order. When attached, the adapter adds its own bottom-spacing
 * decoration unless the list already has one.
 */
package com.alralin.mvvm.adapter.star_push

import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.calrolix.lib_core.adapter.BaseAdapter
import com.calrolix.lib_core.image.load.ImageManager
import com.calrolix.lib_core.storage.LocalCacheUtil
import com.calrolix.lib_core.tagview.MyTagView
import com.calrolix.lib_core.widget.BaseRecyclerViewDec
import com.alralin.mvvm.model.response.StarMapTaskModel
import com.alralin.mvvm.ui.star_push.common.EvaluateTypeNameUtil
import com.melnerio.mhxq.R

import unnamed.getDp

class StarPushStarMapTaskAdapter :
    BaseAdapter<StarMapTaskModel> {

    val dpBottom = 12.getDp()
    val dpRight = 20.getDp()
    private var checkedPosition = 0

    constructor(data: MutableList<StarMapTaskModel>) : super(
        R.layout.item_star_push_star_map_task, data
    ) {
    }

    override fun convert(helper: BaseViewHolder?, item: StarMapTaskModel?) {
        if (helper != null && item != null) {
            // 相对路径拼上 CDN 地址
            val demandIcon = if (item.demandIcon?.startsWith("http") == false){
                LocalCacheUtil.getCdnUrl() + item.demandIcon
            }else{
                item.demandIcon
            }
            ImageManager.getInstance().loadImgWithRadius(context, demandIcon , helper.itemView.findViewById<ImageView>(R.id.iv_cover), 4)
            helper.itemView.findViewById<TextView>(R.id.tv_name)?.text = item.demandName
            helper.itemView.findViewById<TextView>(R.id.tv_start_time)?.text =
                "投稿开始时间：" + item.expirationTime
            helper.itemView.findViewById<TextView>(R.id.tv_end_time)?.text =
                "投稿结束时间：" + item.expirationTimeEnd
            // State 1 shows joined; any other value, null included, shows not joined.
            if (item.state == 1) {
                helper.itemView.findViewById<TextView>(R.id.tv_status)?.text = "已参与"
            }else {
                helper.itemView.findViewById<TextView>(R.id.tv_status)?.text = "未参与"
            }
            setTagView(helper.itemView.findViewById<MyTagView>(R.id.tag_view), item)

            val arrayList = arrayListOf<String>()
            arrayList.add("密盒文化")
            arrayList.add("短剧")
            arrayList.add("短视频")
            arrayList.add("转化量")
        }
    }

    /**
     * 设置上标签数据
     */
    private fun setTagView(tagView: MyTagView?, item: StarMapTaskModel) {
        // Tags follow a fixed order: brand, product category, video type, then evaluate type. For
        // example, brand "A", productCategory 2 and videoType 55 give [A, 小说, 直播]. Codes that
        // match no case add nothing, and an empty list is still passed on.
        val tagList = ArrayList<String>()

        // 厂牌
        if (!item.brand.isNullOrEmpty()) {
            tagList.add(item.brand!!)
        }
        // 商品类型
        when(item.productCategory) {
            1 -> tagList.add("短剧")
            2 -> tagList.add("小说")
        }

        // 视频属性类型
        when(item.videoType) {
            6 -> tagList.add("短视频")
            55 -> tagList.add("直播")
        }

        // 评估类型
        if ((item.evaluateType ?: 0) > 0 && EvaluateTypeNameUtil.getTypeName(item.evaluateType).isNotEmpty()) {
            tagList.add(EvaluateTypeNameUtil.getTypeName(item.evaluateType))
        }

        tagView?.setStyleType(MyTagView.starPushTask, tagList)
    }

    /**
     * Stores the position and rebinds every row from 0 to itemCount.
     */
    fun setCheckedPosition(position: Int) {
        checkedPosition = position
        notifyItemRangeChanged(0, itemCount)
    }

    inner class Dec : BaseRecyclerViewDec({ itemPosition, outRect ->
        outRect?.let {
            it.bottom = dpBottom
        }
    })

    val mDec by lazy {
        Dec()
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        // Adding the decoration only when none exists keeps repeated attaches from stacking the
        // bottom gap.
        if (recyclerView.itemDecorationCount < 1) {
            recyclerView.addItemDecoration(mDec)
        }
    }

    /**
     * Each position is reported as its own view type, so a holder is reused only for the same
     * position.
     */
    override fun getDefItemViewType(position: Int): Int {
        return position
    }
}
