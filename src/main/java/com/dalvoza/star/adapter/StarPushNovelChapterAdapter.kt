/*
 * Binds chapter models into a RecyclerView list, labelling each row with the chapter's `num`
 * inside a fixed text template. The adapter also holds a selected index whose setter triggers a
 * full rebind. On attach it adds its own spacing decoration, but only when the RecyclerView has no
 * decoration yet.
 */
package com.dalvoza.star.adapter

import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.calrolix.lib_core.adapter.BaseAdapter
import com.calrolix.lib_core.widget.BaseRecyclerViewDec
import com.dalvoza.star.R
import com.dalvoza.star.model.NovelChapterInfoModel
import unnamed.getDp

class StarPushNovelChapterAdapter(data: MutableList<NovelChapterInfoModel>?) : BaseAdapter<NovelChapterInfoModel>(
    R.layout.item_star_push_novel_chapter,data
) {

    val dpRight = 12.getDp()
    /**
     * Created lazily on first attach, so one decoration instance is reused if the adapter is
     * attached again.
     */
    val mDec by lazy { Dec() }
    var selectPosition: Int = 0
        set(value) {
            field = value
            // Every row is rebound on each assignment, even when the value is unchanged.
            notifyDataSetChanged()
        }

    override fun convert(helper: BaseViewHolder?, item: NovelChapterInfoModel?) {
        helper?.takeIf { item!=null }?.setText(R.id.tv_tab_name, "第${item?.num}章")
    }

    override fun getDefItemViewType(position: Int): Int {
        // Returning the position gives every row its own view type, so a view built for one
        // position is never recycled into another.
        return position
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        // A count of zero is the only case that adds `mDec`, so a reattach does not stack offsets;
        // a decoration added by other code also blocks it.
        if (recyclerView.itemDecorationCount < 1)
            recyclerView.addItemDecoration(mDec)
    }

    /**
     * Sets the bottom of each item's offset rect to `dpRight` (12dp), spacing chapters vertically.
     */
    inner class Dec: BaseRecyclerViewDec({ _, rect -> rect?.bottom = dpRight })
}
