/*
 * Shows two contribution figures from a user-info model, star contribution and area vitality, in a
 * layout inflated once at construction. Callers push new values through setInfoData; the view
 * keeps no other state and sets up no listeners.
 */
package com.dalvoza.pet.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.dalvoza.pet.R
import com.dalvoza.pet.model.response.UserInfoModel

class PetContributeView : LinearLayout {

    private var rootView: View? = null
    private var tvAreaCount: TextView? = null
    private var tvStartCount: TextView? = null


    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        rootView =
            LayoutInflater.from(context).inflate(R.layout.layout_contribute, this, false)
        addView(rootView)
        initView(rootView)
        initListener()
    }

    private fun initView(rootView: View?) {
        tvStartCount = rootView?.findViewById(R.id.tv_start_count)
        tvAreaCount = rootView?.findViewById(R.id.tv_area_count)
    }

    /**
     * Takes a non-null model; each call overwrites both text views, and a view whose id is missing
     * from the layout is skipped.
     */
    fun setInfoData(userInfo: UserInfoModel) {
        tvStartCount?.setText(userInfo.starContribution)
        tvAreaCount?.setText(userInfo.areaVitality)
    }

    private fun initListener() {

    }

}
