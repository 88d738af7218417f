/*
 * Shows a vertical list of daily tasks and forwards the adapter's sign-in, watch and invite clicks
 * to three public callbacks. init inflates the layout, finds the RecyclerView, attaches the
 * adapter with its click hooks and fills it with three built-in tasks. setTaskList later replaces
 * that list with caller data.
 */
package com.alralin.mvvm.ui.welfare.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.alralin.mvvm.adapter.welfare.WelfareTaskAdapter
import com.alralin.mvvm.model.response.WelfareTaskModel
import com.melnerio.mhxq.R

/**
 * 福利中心-每日任务
**/
class WelfareTaskNormalView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr) {
    private var rootView: View? = null


    private var rvTaskNormal: RecyclerView? = null
    private var dataAdapter:WelfareTaskAdapter?=null

    /**
     * Each receives the clicked task's model; while a callback is null, that click does nothing.
     */
    var onClickSignInListener:((model: WelfareTaskModel)->Unit)?=null
    var onClickLookPlayletListener:((model: WelfareTaskModel)->Unit)?=null
    var onClickInviteListener:((model: WelfareTaskModel)->Unit)?=null


    init {
        rootView = LayoutInflater.from(context).inflate(
            R.layout.layout_welfare_task_normal_view, this, false
        )
        this.addView(rootView)
        initView(rootView)
        // initRecycle needs rvTaskNormal, which initView assigns, so the order must stay.
        initRecycle()
        initListener()
    }


    private fun initView(rootView: View?) {
        rvTaskNormal = rootView?.findViewById(R.id.rv_task_normal)
    }

    private fun initRecycle(){
        val allGoodsLayoutManager = LinearLayoutManager(context)
        dataAdapter= WelfareTaskAdapter(null)
        rvTaskNormal?.layoutManager=allGoodsLayoutManager
        rvTaskNormal?.adapter= dataAdapter
        // The hooks read the listener properties at click time, so listeners assigned after
        // construction still take effect.
        dataAdapter?.apply {
            onClickSignIn = {
                onClickSignInListener?.invoke(it)
            }
            onClickLookPlaylet = {
                onClickLookPlayletListener?.invoke(it)
            }
            onClickInvite = {
                onClickInviteListener?.invoke(it)
            }

        }
        // Gives the list three rows before any caller data arrives.
        showTaskData()
    }

    /**
     * Replaces the whole list, built-in tasks included; null is passed straight to setList.
     */
    fun setTaskList(data:List<WelfareTaskModel>?){
        dataAdapter?.setList(data)
    }


    private fun initListener() {


    }


    /**
     * Builds tasks with ids 1, 2 and 3 for sign-in, watching short dramas and inviting friends,
     * each with its button text, points text and condition text.
     */
    private fun showTaskData(){
        val listData = arrayListOf<WelfareTaskModel>()
        listData.add(WelfareTaskModel(taskCenterId=1, btnTxt = "签到", coinDesc = "300积分/天", conditionDesc = "连续签到天数越多，奖励积分越多"))
        listData.add(WelfareTaskModel(taskCenterId=2, btnTxt = "观看短剧", coinDesc = "3000积分最高", conditionDesc = "看短剧每10分钟获得一次积分"))
        listData.add(WelfareTaskModel(taskCenterId=3, btnTxt = "邀请好友", coinDesc = "3000积分/次", conditionDesc = "邀请好友注册App并且充值金额大于3元"))
        dataAdapter?.setList(listData)
    }




}
