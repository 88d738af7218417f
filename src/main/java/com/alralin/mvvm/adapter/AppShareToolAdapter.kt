/*
 * Binds each share target's name and chooses its icon from three sources in order: a drawable id
 * on the model, then a remote URL, then a drawable picked by the type number.
 */
package com.alralin.mvvm.adapter

import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.calrolix.lib_core.adapter.BaseAdapter
import com.calrolix.lib_core.image.load.ImageManager
import com.alralin.mvvm.model.response.AppShareToolModel
import com.melnerio.mhxq.R

/**
 * The share targets of the share sheets (app, applet, invite, playlet): one tile per
 * [AppShareToolModel], its icon and name. The hosts read the tapped model's type.
 */
class AppShareToolAdapter(data: MutableList<AppShareToolModel>?) :
    BaseAdapter<AppShareToolModel>(R.layout.item_app_share_tool, data) {

    override fun convert(holder: BaseViewHolder?, item: AppShareToolModel?) {
        // A null holder or item returns early, so a recycled row keeps whatever it showed before.
        if (holder == null || item == null) return
        // The views are found with null-safe calls, so a layout without a view of that id just
        // skips that view.
        holder.itemView.findViewById<TextView>(R.id.tv_name)?.text = item.name
        val ivIcon = holder.itemView.findViewById<ImageView>(R.id.iv_icon)
        val icon = item.icon
        when {
            // A given icon wins; then a remote one; else the icon of the share type.
            icon != null -> ivIcon?.setImageResource(icon)
            !item.iconUrl.isNullOrEmpty() -> ImageManager.getInstance().load(item.iconUrl, ivIcon)
            else -> ivIcon?.setImageResource(typeIcon(item.type))
        }
    }

    /**
     * Maps type numbers to drawables: 11 and 12 share the applet icon, and null or any unlisted
     * number, such as 5, gets the promotion icon.
     */
    private fun typeIcon(type: Int?): Int = when (type) {
        1 -> R.drawable.ic_share_wx
        2 -> R.drawable.ic_share_wx_circle
        3 -> R.drawable.ic_share_copy_link
        4 -> R.drawable.ic_share_save_poster
        11, 12 -> R.drawable.ic_share_wx_applet
        13 -> R.drawable.ic_share_download_applet
        else -> R.drawable.ic_share_promotion
    }
}
