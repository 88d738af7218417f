/*
 * Supplies tag views for a FlowLayout from StarPushBindDouyinModel items, inflating a fresh view
 * on every getView call. With styleType 1, the default, a tag whose isSelect is true gets the red
 * text color and its bordered background, and any other tag gets grey text on a grey background.
 * It then shows dyDouyinId and sets margins and padding. setStyleType only stores the value and
 * refreshes nothing, so it affects the next getView calls, and any other style leaves the inflated
 * view with zero margins.
 */
package com.alralin.mvvm.adapter.star_push

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.calrolix.lib_core.util.ColorUtils
import com.alralin.mvvm.model.response.StarPushBindDouyinModel
import com.melnerio.mhxq.R
import com.zhy.view.flowlayout.FlowLayout
import com.zhy.view.flowlayout.TagAdapter

import unnamed.dp

class StarPushBindDouyinTagAdapter(list:MutableList<StarPushBindDouyinModel>?) : TagAdapter<StarPushBindDouyinModel?>(list) {
    private var styleType = 1
    override fun getView(parent: FlowLayout?, position: Int, t: StarPushBindDouyinModel?): View? {
        // MarginLayoutParams let the FlowLayout read per-tag margins: 16 dp above and to the right
        // under style 1, and all zero otherwise.
        val lp = ViewGroup.MarginLayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        // Inflating with a null parent drops the layout root's own params, which is why lp is
        // assigned to the view below.
        val view =
            LayoutInflater.from(parent?.context).inflate(R.layout.item_star_push_theatre_select_tab, null, false)
        val tv = view?.findViewById<TextView>(R.id.tv_pet_name)
            if(styleType == 1){
            if(t?.isSelect == true){
                tv?.setTextColor(ColorUtils.getColor(R.color.color_ed3921))
                tv?.setBackgroundResource(R.drawable.shape_ed3921_ffffff_4dp_w)
            }else{
                tv?.setTextColor(ColorUtils.getColor(com.dalvoza.pet.R.color.color_aaaaaa))
                tv?.setBackgroundResource(R.drawable.shape_ececec_ececec_4dp)
            }
            tv?.text = t?.dyDouyinId
            lp.setMargins(0, 16.dp, 16.dp, 0)
            tv?.setPadding(6.dp, 3.dp, 6.dp, 3.dp)
        }
        view?.layoutParams = lp
        return view
    }

    fun setStyleType(type: Int) {
        styleType = type
    }

    override fun onSelected(position: Int, view: View?) {
        super.onSelected(position, view)
    }

}
