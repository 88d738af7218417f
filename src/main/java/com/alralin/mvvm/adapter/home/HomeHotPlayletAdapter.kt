/*
 * Binds hot playlet cards into item_home_hot_playlet. Title, synopsis and a 共N集 episode count are
 * set first. Then the cover is loaded with Glide at a 680x400 request size and a 6-pixel
 * rounded-corner transform. Last, setLabelView picks a type badge and, for types 1 and 2,
 * overwrites the episode count with watch progress, so it must run after tv_num is set. Dec adds a
 * right inset, and each position is its own view type.
 */
package com.alralin.mvvm.adapter.home

import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.calrolix.lib_core.adapter.BaseAdapter
import com.calrolix.lib_core.image.load.TransformUtil
import com.calrolix.lib_core.util.LogUtil
import com.calrolix.lib_core.widget.BaseRecyclerViewDec
import com.alralin.mvvm.common.CoverImgUtil
import com.alralin.mvvm.model.response.PlayletInfoModel
import com.melnerio.mhxq.R

import jp.wasabeef.glide.transformations.RoundedCornersTransformation

import unnamed.getDp

class HomeHotPlayletAdapter(data:MutableList<PlayletInfoModel>?) :
    BaseAdapter<PlayletInfoModel>(R.layout.item_home_hot_playlet, data) {


    val dpRight:Int = getDp(10)
    val dpBottom:Int = getDp(10)


    protected override fun convert(holder: BaseViewHolder?, item: PlayletInfoModel?) {

        if(holder != null && item != null){
            holder?.setText(R.id.tv_juming, item.playletName)
            holder?.setText(R.id.tv_desc, item.synopsis)
            // For example, 30 episodes shows 共30集; setLabelView may replace this text right after.
            holder?.setText(R.id.tv_num, "共" + item.episodeNum + "集")

            val coverUrl = CoverImgUtil.getUrl(item.cover)  //封面图url
            // Logs the resolved cover URL at error level on every bind.
            LogUtil.e("请求首页顶部视频封面---" + coverUrl)

            var imgView = holder.getView<ImageView>(R.id.iv_fengmian)

            // override asks Glide to decode at 680x400 rather than at the view's measured size.
            Glide.with(this.context)
                .load(coverUrl)
                .override(680,400)
                .fitCenter()
               .transform(TransformUtil.withRadiusAndCornerType(6, RoundedCornersTransformation.CornerType.ALL)).into(imgView)

            setLabelView(holder,item)
        }
    }


    /**
     * Picks the badge drawable by playletType. Types 1 and 2 share the chase badge and the
     * progress text, and any other value leaves iv_type and tv_num as they were.
     */
    private fun setLabelView(holder:BaseViewHolder,item:PlayletInfoModel){

        when(item.playletType){
            1 -> { // 精品追剧
                holder?.setImageResource(R.id.iv_type, R.drawable.ic_playlet_type_chase)
                // For example, currentWatchNum 5 and episodeNum 30 gives 观看至5集/共30集.
                holder.setText(R.id.tv_num, "观看至${item.currentWatchNum}集/共${item.episodeNum}集")
            }
            2 -> {
                holder?.setImageResource(R.id.iv_type, R.drawable.ic_playlet_type_chase)
                holder.setText(R.id.tv_num, "观看至${item.currentWatchNum}集/共${item.episodeNum}集")
            }
            3 -> {  //独家首发
                holder?.setImageResource(R.id.iv_type, R.drawable.ic_playlet_type_exclusive)
            }
            4 -> {  //抢先看

                holder?.setImageResource(R.id.iv_type, R.drawable.ic_playlet_type_first)
            }
            5 -> {  //VIP专享

                holder?.setImageResource(R.id.iv_type, R.drawable.ic_playlet_type_vip)
            }
            6 -> {  //多人追剧
                holder?.setImageResource(R.id.iv_type, R.drawable.ic_playlet_type_more_chase)

            }
        }

    }


    val mDec by lazy { Dec() }


    inner class Dec :BaseRecyclerViewDec({ view, rect ->

        rect?.apply {
            right = dpRight
        }

    }){

    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        val itemDecoration = recyclerView.itemDecorationCount

    }


    /**
     * Each position gets a distinct view type, so no holder is shared across positions.
     */
    override fun getDefItemViewType(position: Int): Int {
        return position
    }

}
