/*
 * Binds material link rows, each with a name and two buttons whose meaning depends on the item's
 * url. A url containing pan.baidu gets copy-link and open-directly buttons, wired to
 * onClickCopyListener and onClickOpenListener, and progress_bar is hidden. Any other url, null
 * included, gets download and view buttons wired to onClickDownloadListener and
 * onClickLookListener. Button backgrounds are rebuilt on each bind, each position has its own view
 * type, and Dec adds a bottom inset.
 */
package com.dalvoza.star.adapter

import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.calrolix.lib_core.adapter.BaseAdapter
import com.calrolix.lib_core.util.ColorUtils
import com.calrolix.lib_core.util.DoubleCLickUtils
import com.calrolix.lib_core.widget.BaseRecyclerViewDec
import com.dalvoza.star.R
import com.dalvoza.star.model.StarReceiveMaterialModel
import com.dalvoza.star.util.DrawableUtil

import unnamed.getDp

/**
 * 明星商城领取==》素材Adapter ==》视频
 */
class StarPushMaterialStoreReceiveMaterialAdapter(data: MutableList<StarReceiveMaterialModel>?) : BaseAdapter<StarReceiveMaterialModel>(R.layout.item_star_push_material_store_receive_material, data) {

    var onClickOpenListener: ((StarReceiveMaterialModel) -> Unit)? = null
    var onClickCopyListener: ((StarReceiveMaterialModel) -> Unit)? = null
    /**
     * This callback also receives the view holder, so the caller can reach the tapped row's views.
     */
    var onClickDownloadListener: ((StarReceiveMaterialModel, BaseViewHolder) -> Unit)? = null
    var onClickLookListener: ((StarReceiveMaterialModel) -> Unit)? = null
    val dpRight = 12.getDp()
    val mDec by lazy { Dec() }
    private var videoUrl: String = "https://video.example/output/sample.mp4"
    private var selectPosition = 0

    /**
     * Stores the position, then rebinds the whole list with notifyDataSetChanged.
     */
    fun setSelectPosition(position: Int) {
        selectPosition = position
        notifyDataSetChanged()
    }

    override fun convert(helper: BaseViewHolder?, item: StarReceiveMaterialModel?) {
        if (helper != null && item != null) {
            helper.setText(R.id.tv_tab_name, item.name)
            //按钮效果
            var radius = 3
            // Both shapes come from DrawableUtil.getShape with radius 3. The white shape goes
            // behind layout_copy and the color_333333 shape goes behind tv_open, whose text is set
            // to white.
            val backgroundLook = DrawableUtil.getShape(
                radius, R.color.white
            )
            val backgroundLookBlack = DrawableUtil.getShape(
                radius, R.color.color_333333
            )
            helper.getView<LinearLayout>(R.id.layout_copy).background = backgroundLook
            helper.getView<TextView>(R.id.tv_open).background = backgroundLookBlack
            helper.getView<TextView>(R.id.tv_open).setTextColor(ColorUtils.getColor(R.color.white))
            // A null url makes this test null rather than true, so the row falls into the download
            // branch.
            if (item.url?.contains("pan.baidu") == true) {
                helper.setText(R.id.tv_copy, "复制链接")
                helper.setText(R.id.tv_open, "直接打开")
                // Only this branch sets progress_bar. The other branch leaves its visibility as it
                // was.
                helper.setGone(R.id.progress_bar, true)
                helper.getView<LinearLayout>(R.id.layout_copy).setOnClickListener {
                    if (DoubleCLickUtils.isFastDoubleClick(it)) {
                        return@setOnClickListener
                    }
                    onClickCopyListener?.invoke(item)
                }
                helper.getView<TextView>(R.id.tv_open).setOnClickListener {
                    if (DoubleCLickUtils.isFastDoubleClick(it)) {
                        return@setOnClickListener
                    }
                    onClickOpenListener?.invoke(item)
                }
            } else {
                helper.setText(R.id.tv_copy, "下载视频")
                helper.setText(R.id.tv_open, "查看视频")
                // Listeners on both views are set on every bind, so each tap reaches the current
                // item. isFastDoubleClick drops repeated taps.
                helper.getView<LinearLayout>(R.id.layout_copy).setOnClickListener {
                    if (DoubleCLickUtils.isFastDoubleClick(it)) {
                        return@setOnClickListener
                    }
                    onClickDownloadListener?.invoke(item, helper)
                }
                helper.getView<TextView>(R.id.tv_open).setOnClickListener {
                    if (DoubleCLickUtils.isFastDoubleClick(it)) {
                        return@setOnClickListener
                    }
                    onClickLookListener?.invoke(item)
                }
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
    inner class Dec : BaseRecyclerViewDec({ _, outRect ->
        outRect?.apply {
            // The first argument is ignored, so every item gets a bottom inset of dpRight, which
            // is 12 dp.
            bottom = dpRight
        }
    })
}
