/*
 * Binds store material rows, each with a cover, a name, a set of tags and a bottom layout whose
 * button taps go to onClickGetListener. showTag picks the tags from haveUpdate, isHot and isBurst.
 * saleType, set through setSaleType, decides whether layout_bottom shows. Each position has its
 * own view type. Dec adds 12 dp on top when its first argument is below 2.
 */
package com.dalvoza.star.adapter

import android.view.View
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

class StarPushMaterialStoreAdapter(data: MutableList<StarReceiveMaterialModel>?) : BaseAdapter<StarReceiveMaterialModel>(R.layout.item_star_push_material_store, data) {

    val dpBottom = 10.getDp()
    val dpRight = 16.getDp()
    val mDec by lazy { Dec() }

    /**
     * A value of 1 shows layout_bottom on each bind, and any other value hides it.
     */
    private var saleType = 1
    var onClickGetListener: ((StarReceiveMaterialModel) -> Unit)? = null

    override fun convert(helper: BaseViewHolder?, item: StarReceiveMaterialModel?) {
        if (helper != null && item != null){
            var url = CoverImgUtil.getUrl(item.cover)

            ImageManager.getInstance()
                .loadImgWithRadius(context, url, helper.getView(R.id.iv_fengmian),6) //图片加载方式
            helper.setText(R.id.tv_juming, item.name)
            showTag(helper, item)
            // setSaleType does not notify the adapter, so a new value only shows on rows bound
            // after the change.
            if (saleType == 1){
                helper.getView<View>(R.id.layout_bottom).visibility = View.VISIBLE
            }else{
                helper.getView<View>(R.id.layout_bottom).visibility = View.GONE
            }
            // The listener is replaced on each bind so it holds the current item. A fast repeated
            // tap is dropped before the callback runs.
            helper.getView<TextView>(R.id.tv_button).setOnClickListener {
                if (DoubleCLickUtils.isFastDoubleClick(it)){return@setOnClickListener}
                onClickGetListener?.invoke(item)
            }

        }
    }

    /**
     * All three tags are hidden first, so a rebound holder keeps no tag from earlier data. With an
     * update, the update tag shows and hot wins over burst: haveUpdate, isHot and isBurst all true
     * give update plus hot. Without an update, hot and burst show independently: isHot and isBurst
     * both true give hot plus baokuan. Null flags count as false.
     */
    private fun showTag(helper: BaseViewHolder?, item: StarReceiveMaterialModel) {
        helper?.getView<View>(R.id.tv_tag_update)?.visibility = View.GONE
        helper?.getView<View>(R.id.tv_tag_hot)?.visibility = View.GONE
        helper?.getView<View>(R.id.tv_tag_baokuan)?.visibility = View.GONE
        //是否有更新
        if (item.haveUpdate == true) {
            helper?.getView<View>(R.id.tv_tag_update)?.visibility = View.VISIBLE
            if (item.isHot == true) {
                helper?.getView<View>(R.id.tv_tag_hot)?.visibility = View.VISIBLE
            } else {
                helper?.getView<View>(R.id.tv_tag_baokuan)?.visibility = if (item.isBurst == true) View.VISIBLE else View.GONE
            }
        } else {
            helper?.getView<View>(R.id.tv_tag_hot)?.visibility = if (item.isHot == true) View.VISIBLE else View.GONE
            helper?.getView<View>(R.id.tv_tag_baokuan)?.visibility = if (item.isBurst == true) View.VISIBLE else View.GONE
        }
    }

    fun setSaleType(s:Int){
        saleType = s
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
            if (i < 2){
                top = 12.getDp()
            }

        }
    })
}
