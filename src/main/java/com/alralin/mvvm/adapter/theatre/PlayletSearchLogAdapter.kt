/*
 * Writes each stored keyword into tv_name. A null holder or keyword returns early and leaves the
 * row as it was before.
 */
package com.alralin.mvvm.adapter.theatre

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.calrolix.lib_core.adapter.BaseAdapter
import com.melnerio.mhxq.R

/**
 * 短剧搜索历史：每行一个关键词。
 */
class PlayletSearchLogAdapter(data: MutableList<String>?) :
    BaseAdapter<String>(R.layout.item_playlet_search_log, data) {

    override fun convert(holder: BaseViewHolder?, item: String?) {
        holder ?: return
        item ?: return
        holder.setText(R.id.tv_name, item)
    }
}
