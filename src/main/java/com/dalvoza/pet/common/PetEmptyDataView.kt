/*
 * Shows an empty-list placeholder. The constructor inflates a fixed layout into this LinearLayout
 * and caches its image and title views. setEmptyType then restyles those views according to one of
 * three integer codes held in the companion object.
 */
package com.dalvoza.pet.common

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.calrolix.lib_core.util.ColorUtils
import com.dalvoza.pet.R

class PetEmptyDataView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    LinearLayout(context, attrs, defStyleAttr) {

    var onClickBottomBtn: (() -> Unit)? = null

    private var rootView: View

    /**
     * UI
     */
    private var ivEmpty: ImageView? = null
    private var tvTitle: TextView? = null

    init {
        // Inflated with attachToRoot false, so the addView below is what attaches it; the inflated
        // root becomes a child of this view.
        rootView = LayoutInflater.from(context)
            .inflate(R.layout.layout_pet_status_list_empty_data, this, false)
        addView(rootView)
        // Both views are looked up once here so setEmptyType can restyle them later; if the layout
        // lacks either id it stays null and the safe calls skip it.
        initView(rootView)
        initListener()
    }

    private fun initView(rootView: View?) {
        ivEmpty = rootView?.findViewById(R.id.ivEmpty)
        tvTitle = rootView?.findViewById(R.id.tv_noData)
    }

    /**
     * Any type other than the three constants leaves the view unchanged. noListData3 sets only the
     * text, keeping image, visibility and colour as they were.
     */
    fun setEmptyType(type: Int) {
        if (type == noListData) {
            ivEmpty?.setImageResource(R.drawable.ic_pet_empty_icon)
            tvTitle?.text = "空空如也～"
            tvTitle?.setTextColor(ColorUtils.getColor(R.color.white))
        } else if (type == noListData2) {
            // Differs from the noListData branch only in hiding the image; the title text and
            // white colour are the same.
            ivEmpty?.visibility = View.GONE
            ivEmpty?.setImageResource(R.drawable.ic_pet_empty_icon)
            tvTitle?.text = "空空如也～"
            tvTitle?.setTextColor(ColorUtils.getColor(R.color.white))
        } else if (type == noListData3) {
            tvTitle?.text = "空空如也～"
        }
    }

    private fun initListener() {

    }

    companion object {
        /**
         * 无数据
         */
        var noListData = 111
        /**
         * The codes are compared by value in setEmptyType, so passing the literal 112 takes the
         * noListData2 branch.
         */
        var noListData2 = 112
        var noListData3 = 113
    }
}
