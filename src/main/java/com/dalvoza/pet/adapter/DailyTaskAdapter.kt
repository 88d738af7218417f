/*
 * Binds task rows that show an icon from the CDN base URL, a title with progress, a description
 * and a reward, then wires the status button by task type. Ad tasks pass the item to
 * onClickLookAd, drama and invite tasks navigate through ARouter, and invite tasks also show a
 * help icon tied to onClickTaskWenHao. The spacing decoration is added once when the adapter
 * attaches to a list.
 */
package com.dalvoza.pet.adapter

import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.calrolix.lib_core.adapter.BaseAdapter
import com.calrolix.lib_core.image.load.ImageManager
import com.calrolix.lib_core.storage.LocalCacheUtil
import com.calrolix.lib_core.util.ColorUtils
import com.calrolix.lib_core.util.DoubleCLickUtils
import com.calrolix.lib_core.util.ToastUtils
import com.calrolix.lib_core.widget.BaseRecyclerViewDec
import com.dalvoza.pet.R
import com.dalvoza.pet.model.response.TaskModel
import com.dalvoza.pet.util.ShapeUtils
import unnamed.getDp

/**
 * Description:   每日任务
 */
class DailyTaskAdapter(data: List<TaskModel>?): BaseAdapter<TaskModel>(R.layout.item_task,data) {

    /**
     * Called with the task when the button of an ad task with status 0 is tapped; if left null,
     * the tap does nothing.
     */
    var onClickLookAd: ((item: TaskModel) -> Unit)? = null
    /**
     * Called with the task when the help icon of an invite task is tapped.
     */
    var onClickTaskWenHao: ((item: TaskModel) -> Unit)? = null

    val dpBottom = 12.getDp()
    val dpRight= 8.getDp()
    val mDec by lazy { Dec() }

    override fun convert(holder: BaseViewHolder?, item: TaskModel?) {

        holder?.let { holder ->
            item?.let { item ->
                ImageManager.getInstance().load(LocalCacheUtil.cdnUrl+item.icon,holder.itemView.findViewById<ImageView>(R.id.iv_avatar))
                // Defaults set on every bind, diamond shown and help icon hidden, so only type 4
                // changes them.
                holder.setGone(R.id.iv_diamond,false)
                // Title plus progress, e.g. title Watch with userCount 2 and count 5 gives
                // Watch(2/5).
                holder.itemView.findViewById<TextView>(R.id.tv_title)?.text = "${item.title}(${item.userCount}/${item.count})"
                holder.itemView.findViewById<TextView>(R.id.tv_content)?.text = item.remark
                holder.itemView.findViewById<TextView>(R.id.tv_status)?.background = ShapeUtils.commonShape(context,ColorUtils.parseColors("#4D7EB9FF"),24f,0.5f,ColorUtils.parseColors("#FFFFFF"))
                holder.itemView.findViewById<TextView>(R.id.tv_score)?.text = "+${item.totalAmount}"
                holder.setGone(R.id.iv_wenhao,true)
                // Type 1 sets neither text nor a click listener on the status button.
                when (item.type) {
                    1 -> {
                    }
                    2 -> { //观看广告
                        holder.itemView.findViewById<TextView>(R.id.tv_status)?.text="做任务"
                        holder.getView<TextView>(R.id.tv_status).setOnClickListener{
                            // Taps that isFastDoubleClick flags are dropped before the status
                            // check.
                            if(DoubleCLickUtils.isFastDoubleClick(it)){
                                return@setOnClickListener
                            }

                            // Status 0 means not done; any other status only shows the toast
                            // saying today's task is complete.
                            if(item.status==0){
                                onClickLookAd?.invoke(item)
                            }else{
                                ToastUtils.normal("今日任务已完成")
                            }
                        }
                    }
                    3 -> { //去看剧
                        holder.itemView.findViewById<TextView>(R.id.tv_status)?.text="去看剧"
                        holder.getView<TextView>(R.id.tv_status).setOnClickListener{
                            // Opens the main page route with the extra pet set to playlet.
                            ARouter.getInstance().build("/mhxq/main_page")
                                .withString("pet", "playlet")
                                .navigation()
                        }
                    }
                    4 -> { //去邀请
                        holder.setGone(R.id.iv_diamond,true)
                        holder.itemView.findViewById<TextView>(R.id.tv_status)?.text="去邀请"
                        holder.setGone(R.id.iv_wenhao,false)
                        holder.getView<TextView>(R.id.tv_status).setOnClickListener{
                            ARouter.getInstance().build("/my/invite")
                                .navigation()
                        }

                        holder.getView<ImageView>(R.id.iv_wenhao).setOnClickListener {
                            onClickTaskWenHao?.invoke(item)
                        }
                    }
                }
            }
        }


    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        // Adds mDec only when the list has no decoration yet, so reattaching does not stack the
        // same spacing; a list that already holds another decoration gets none.
        if (recyclerView.itemDecorationCount < 1) {
            recyclerView.addItemDecoration(mDec)
        }
    }

    override fun getDefItemViewType(position: Int): Int {
        return position
    }

    inner class Dec : BaseRecyclerViewDec({ _, o ->
        o?.let {
            it.bottom = dpBottom
        }
    })
}
