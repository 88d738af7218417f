/*
 * Builds a fixed grid of three entries, one column per entry, with a membership text line above
 * it. Taps on the tutor entry come from MyCategoryAdapter through onClickDaoShiListener and are
 * passed on to onClickDaoShi. The host calls showUserVipInfo with the current user to fill in the
 * text line.
 */
package com.alralin.mvvm.ui.my.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calrolix.lib_core.storage.UserInfo
import com.alralin.mvvm.adapter.my.MyCategoryAdapter
import com.alralin.mvvm.model.response.MyCategoryBean
import com.melnerio.mhxq.R

/**
 * The 我的 page's entry grid of the older my pages (MyFragment2/3): order center, tutor (the host
 * answers onClickDaoShi) and bank cards, under a line with the user's membership.
 */
class MyCategoryView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Stays null until the host sets it; a tutor tap before then does nothing.
     */
    var onClickDaoShi: (() -> Unit)? = null

    private var tvVipInfo: TextView? = null
    private val categoryAdapter: MyCategoryAdapter

    init {
        val rootView = LayoutInflater.from(context).inflate(R.layout.layout_my_category_view, this, false)
        addView(rootView)
        tvVipInfo = rootView.findViewById(R.id.tv_vip_info)
        // Types as MyCategoryAdapter reads them: 1 order center, 2 tutor, 3 bank cards.
        val list = mutableListOf(
            MyCategoryBean("订单中心", 0, 1),
            MyCategoryBean("我的导师", 0, 2),
            MyCategoryBean("银行卡", 0, 3),
        )
        categoryAdapter = MyCategoryAdapter(list)
        // The lambda reads onClickDaoShi at tap time, so the host may set it after construction.
        categoryAdapter.onClickDaoShiListener = { onClickDaoShi?.invoke() }
        rootView.findViewById<RecyclerView>(R.id.rv_category)?.let {
            // The span count equals the entry count, so all entries share one row.
            it.layoutManager = GridLayoutManager(context, list.size)
            it.adapter = categoryAdapter
        }
    }

    /** 会员 line: the membership and its end date for a member, else the prompt to join. */
    fun showUserVipInfo(data: UserInfo?) {
        tvVipInfo?.visibility = View.VISIBLE
        // For a member with a null typeName and an expiry value X, the text is "会员  X 到期". Any
        // vipStatus other than "1", or null data, shows the join prompt.
        tvVipInfo?.text = if (data?.vipStatus == "1") {
            (data.typeName ?: "会员") + "  " + (data.vipExpiresTime ?: "") + " 到期"
        } else {
            "开通会员，畅看全部短剧"
        }
    }
}
