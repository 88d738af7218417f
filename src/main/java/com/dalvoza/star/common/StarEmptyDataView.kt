package com.dalvoza.star.common

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.calrolix.lib_core.util.ColorUtils
import com.dalvoza.star.R

class StarEmptyDataView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {


    companion object {
        //没有数据的类型
        var starPushOrderDouyin: Int = 4
        var withdrawLog: Int = 5
        var starPushNovelList: Int = 7
        var noListData: Int = 111
        var noListData2: Int = 112
        var noListData3: Int = 114
        var noListDataTheatre: Int = 113

    }

    private var rootView: View? = null
    private var ivEmpty: ImageView? = null
    private var tvTitle: TextView? = null
    var onClickBottomBtn: (() -> Unit)? = null

    init {
        //绑定布局文件
        rootView =
            LayoutInflater.from(context).inflate(R.layout.layout_star_status_list_empty_data, this, false)
        addView(rootView)
        initView(rootView)
        //初始化点击时间
        initListener()
    }

    private fun initView(rootView: View?) {
        ivEmpty = rootView?.findViewById(R.id.ivEmpty)
        tvTitle = rootView?.findViewById(R.id.tv_noData)
    }

    private fun initListener() {
    }

    /**
     * 设置加载为 无数据
     *
     */
    fun setEmptyType(type: Int) {
        if (type == starPushOrderDouyin) {
            // INVISIBLE hides the image but keeps its space, unlike GONE.
            ivEmpty?.visibility = INVISIBLE
            ivEmpty?.setImageResource(R.drawable.ic_empty_playlet_search)
            tvTitle?.text = "您还没有数据！"
        }
        else if (type == withdrawLog){
            ivEmpty?.visibility = INVISIBLE
            ivEmpty?.setImageResource(R.drawable.ic_empty_playlet_search)
            tvTitle?.text = "您还没有提现记录！"
        } else if (type == starPushNovelList) {
            ivEmpty?.visibility = VISIBLE
            ivEmpty?.setImageResource(R.drawable.ic_empty_playlet_search)
            tvTitle?.text = "暂无小说！"
        } else if (type == noListData) {
            ivEmpty?.setImageResource(R.drawable.ic_empty_playlet_search)
            tvTitle?.text = "暂无数据"
            tvTitle?.setTextColor(ColorUtils.getColor(R.color.color_333333))
        } else if (type == noListData2) {
            ivEmpty?.visibility = GONE
            ivEmpty?.setImageResource(R.drawable.ic_empty_playlet_search)
            tvTitle?.text = "暂无数据"
            tvTitle?.setTextColor(ColorUtils.getColor(R.color.color_333333))
        }
    else if (type == noListDataTheatre) {
            ivEmpty?.setImageResource(R.drawable.ic_empty_playlet_search)
            tvTitle?.text = "暂无数据"
            tvTitle?.setTextColor(ColorUtils.getColor(R.color.white))
    }
        else if (type == noListData3){
            tvTitle?.text = "空空如也～"
        }


    }

}
