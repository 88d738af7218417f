/*
 * Binds each PlayletInfoModel in the random-playlet row to a single cover image. convert resolves
 * the cover through CoverImgUtil and lets Glide load it with rounded corners. setCheckedPosition
 * stores a selection and rebinds every row. Dec is a lazily built decoration that sets each item's
 * right inset to dpRight.
 */
package com.alralin.mvvm.adapter.home

import android.annotation.SuppressLint
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.calrolix.lib_core.adapter.BaseAdapter
import com.calrolix.lib_core.image.load.TransformUtil
import com.calrolix.lib_core.widget.BaseRecyclerViewDec
import com.alralin.mvvm.common.CoverImgUtil
import com.alralin.mvvm.model.response.PlayletInfoModel
import com.melnerio.mhxq.R

import jp.wasabeef.glide.transformations.RoundedCornersTransformation

/**
 * -------------------
 *
 * 功能描述：首页随机短剧-数据布局-适配器
 *
 * -------------------
 */
class HomeRandomPlayletChildAdapter(dataList: MutableList<PlayletInfoModel>?) : BaseAdapter<PlayletInfoModel>(R.layout.item_home_random_playlet_child, dataList) {

    private var checkedPosition = 0
    val dpBottom: Int = unnamed.getDp(10)
    val dpRight: Int = unnamed.getDp(10)
    /**
     * Built only on first access, so a caller that never attaches the decoration never creates it;
     * Dec reads dpRight from this adapter instance.
     */
    val mDec by lazy { Dec() }

    override fun convert(helper: BaseViewHolder?, item: PlayletInfoModel?) {
        if (helper != null && item != null) {
            val url = CoverImgUtil.getUrl(item.cover)
            val view = helper.getView<ImageView>(R.id.iv_cover)
            // override(300, 400) caps the decoded bitmap size, fitCenter scales within it, and the
            // radius of 6 is applied to all four corners.
            Glide.with(context).load(url).override(300, 400).fitCenter()
                .transform(TransformUtil.withRadiusAndCornerType(6, RoundedCornersTransformation.CornerType.ALL))
                .into(view)
        }
    }

    /**
     * notifyDataSetChanged rebinds every row instead of only the old and new selection; the lint
     * warning for that is suppressed here.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun setCheckedPosition(checkedPosition: Int) {
        this.checkedPosition = checkedPosition
        notifyDataSetChanged()
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        val item = recyclerView.itemDecorationCount
    }

    inner class Dec : BaseRecyclerViewDec({ parent, outRect ->
        outRect?.right = dpRight
    })

    /**
     * Each data position becomes its own view type, so RecyclerView only reuses a holder for the
     * same position, e.g. a holder made for position 3 is never rebound to position 5.
     */
    override fun getDefItemViewType(position: Int): Int {
        return position
    }
}
