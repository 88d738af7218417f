/*
 * Binds a watch-history row from the DPDrama inside the VideoInfo and passes taps on the whole row
 * to onClickPlayListener, which the host sets.
 */
package com.alralin.mvvm.adapter.theatre

import android.widget.ImageView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.calrolix.lib_core.adapter.BaseAdapter
import com.calrolix.lib_core.image.load.ImageManager
import com.calrolix.lib_core.util.DoubleCLickUtils
import com.alralin.model.bean.VideoInfo
import com.alralin.mvvm.common.CoverImgUtil
import com.melnerio.mhxq.R

/**
 * 免费剧场"观看历史"横排：封面、剧名、看到第几集；点一行交给 onClickPlayListener 续播。
 */
class TheatrePlayletHistoryAdapter(data: MutableList<VideoInfo>?) :
    BaseAdapter<VideoInfo>(R.layout.item_theatre_playlet_history, data) {

    var onClickPlayListener: ((VideoInfo?) -> Unit)? = null

    override fun convert(holder: BaseViewHolder?, item: VideoInfo?) {
        if (holder == null || item == null) return
        val drama = item.dpDrama
        holder.setText(R.id.tv_name, drama.title)
        // drama.index is shown as the episode reached, so index 3 gives 看到第3集.
        holder.setText(R.id.tv_current_num, "看到第${drama.index}集")
        // The cover path goes through CoverImgUtil.getUrl before it is loaded with corner radius
        // 6.
        ImageManager.getInstance().loadImgWithRadius(context, CoverImgUtil.getUrl(drama.coverImage), holder.getView<ImageView>(R.id.iv_fengmian), 6)
        holder.itemView.setOnClickListener {
            // Fast repeated taps on the same view are dropped so playback starts only once, and
            // with no listener set a tap does nothing.
            if (DoubleCLickUtils.isFastDoubleClick(it)) {
                return@setOnClickListener
            }
            onClickPlayListener?.invoke(item)
        }
    }
}
