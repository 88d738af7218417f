/*
 * Binds theatre rows, each with a name, a task count followed by 个任务, and a logo loaded with
 * radius 12. A relative logo path gets the CDN base from LocalCacheUtil put in front of it. When
 * the adapter is attached, it adds its Dec spacing unless the RecyclerView already has a
 * decoration. Dec gives every item a right inset of dpRight. Each position has its own view type.
 */
package com.dalvoza.star.adapter

import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.calrolix.lib_core.adapter.BaseAdapter
import com.calrolix.lib_core.image.load.ImageManager
import com.calrolix.lib_core.storage.LocalCacheUtil
import com.calrolix.lib_core.widget.BaseRecyclerViewDec
import com.dalvoza.star.R
import com.dalvoza.star.model.StarPushTheatreModel

import unnamed.getDp

class StarPushMainHotTheatreAdapter2(data: MutableList<StarPushTheatreModel>?) : BaseAdapter<StarPushTheatreModel>(R.layout.item_star_push_main_hot_theatre2, data) {

    val dpBottom = 10.getDp()
    val dpRight = 20.getDp()
    val mDec by lazy { Dec() }
    private var checkedPosition: Int = 0

    /**
     * Stores the position, then rebinds every item from 0 to itemCount.
     */
    fun setCheckedPosition(position: Int) {
        checkedPosition = position
        notifyItemRangeChanged(0, itemCount)
    }

    override fun convert(helper: BaseViewHolder?, item: StarPushTheatreModel?) {
        if (helper != null && item != null){

            helper.setText(R.id.tv_name, item.name)
            helper.setText(R.id.tv_task_count, "${item.taskIdsNum}个任务")

            // 相对地址拼接 CDN 前缀
            var imgUrl: String? = item.logo
            // A logo without http counts as relative, so a/b.png becomes the CDN base followed by
            // a/b.png. A null logo makes this test null rather than false, so imgUrl stays null.
            if (item.logo?.contains("http") == false) {
                imgUrl = "${LocalCacheUtil.getCdnUrl()}${item.logo}"
            }
            ImageManager.getInstance()
                .loadImgWithRadius(context, imgUrl, helper.getView(R.id.iv_privilege),12) //图片加载方式

        }
    }


    /**
     * 绑在RecycleView时触发
     * */
    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        // Checking the count stops a reattach from adding mDec a second time. It also skips mDec
        // when any other decoration is already present.
        if (recyclerView.itemDecorationCount < 1) {
            recyclerView.addItemDecoration(mDec)
        }
    }

    //每个位置使用独立的 ViewType
    override fun getDefItemViewType(position: Int): Int =
        position

    //间距工具类
    inner class Dec : BaseRecyclerViewDec({ _, outRect ->
        outRect?.apply {
            // The first lambda argument is ignored, so every item gets the same 20 dp right inset.
            right = dpRight
        }
    })
}
