/*
 * Binds grid cells straight from DPDrama objects: the title, an episode label built from status
 * and total, and a cover with corner radius 6.
 */
package com.alralin.mvvm.adapter.theatre

import android.widget.ImageView
import com.bytedance.sdk.dp.DPDrama
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.calrolix.lib_core.adapter.BaseAdapter
import com.calrolix.lib_core.image.load.ImageManager
import com.melnerio.mhxq.R

/**
 * 精选短剧网格：DPDrama 封面、剧名和集数。
 */
class TheatrePlayletJingxuanAdapter(data: MutableList<DPDrama>?) :
    BaseAdapter<DPDrama>(R.layout.item_theatre_playlet_jingxuan, data) {

    override fun convert(holder: BaseViewHolder?, item: DPDrama?) {
        if (holder == null || item == null) return
        holder.setText(R.id.tv_name, item.title)
        // Status 0 is still being released: it shows the episodes out so far; otherwise the total.
        if (item.status == 0) {
            holder.setText(R.id.tv_current_num, "更新至${item.total}集")
        } else {
            // Any status other than 0 counts as finished, so a total of 40 gives 全40集.
            holder.setText(R.id.tv_current_num, "全${item.total}集")
        }
        // coverImage is loaded exactly as given, without passing through CoverImgUtil.
        ImageManager.getInstance().loadImgWithRadius(context, item.coverImage, holder.getView<ImageView>(R.id.iv_fengmian), 6)
    }
}
