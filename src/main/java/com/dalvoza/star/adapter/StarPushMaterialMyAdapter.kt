/*
 * Binds received-material rows, each with a cover from CoverImgUtil.getUrl loaded with radius 6
 * and a name. Taps on tv_button go to onClickLookListener. Each position has its own view type.
 * Dec adds a 12 dp top inset when its first argument is below 2.
 */
package com.dalvoza.star.adapter

import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.calrolix.lib_core.adapter.BaseAdapter
import com.calrolix.lib_core.image.load.ImageManager
import com.calrolix.lib_core.util.DoubleCLickUtils
import com.calrolix.lib_core.widget.BaseRecyclerViewDec
import com.dalvoza.star.R
import com.dalvoza.star.model.StarReceiveMaterialModel
import com.dalvoza.star.util.CoverImgUtil

import unnamed.getDp

class StarPushMaterialMyAdapter(data: MutableList<StarReceiveMaterialModel>?) : BaseAdapter<StarReceiveMaterialModel>(R.layout.item_star_push_material_my, data) {

    val dpBottom = 10.getDp()
    val dpRight = 16.getDp()
    val mDec by lazy { Dec() }

    /**
     * The caller sets this. While it is null, taps on the button do nothing.
     */
    var onClickLookListener: ((StarReceiveMaterialModel) -> Unit)? = null

    override fun convert(helper: BaseViewHolder?, item: StarReceiveMaterialModel?) {
        if (helper != null && item != null){
            var url = CoverImgUtil.getUrl(item.cover)
            
            ImageManager.getInstance()
                .loadImgWithRadius(context, url, helper.getView(R.id.iv_fengmian),6) //图片加载方式
            helper.setText(R.id.tv_juming, item.name)
            // The listener is set again on every bind, so it always captures the item now bound to
            // this holder. isFastDoubleClick drops a tap that follows the previous one too
            // closely.
            helper.getView<TextView>(R.id.tv_button).setOnClickListener {
                if (DoubleCLickUtils.isFastDoubleClick(it)){return@setOnClickListener}
                onClickLookListener?.invoke(item)
            }
        }
    }

    /**
     * 绑在RecycleView时触发
     * */
    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        if (recyclerView.itemDecorationCount < 1) {
        }
    }

    //每个位置使用独立的 ViewType
    override fun getDefItemViewType(position: Int): Int =
        position

    //间距工具类
    inner class Dec : BaseRecyclerViewDec({ i, outRect ->
        outRect?.apply {
            // Only first-argument values below 2 get the extra top space, for example 0 and 1 but
            // not 2.
            if (i < 2){
                top = 12.getDp()
            }

        }
    })
}
