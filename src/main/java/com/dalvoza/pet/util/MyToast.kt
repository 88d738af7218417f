/*
 * Builds a new Toast on each call to show, using the shared LibCore context. It uses the inflated
 * layout_my_toast_view layout as the toast's view, centres it on screen and shows it. Nothing is
 * kept between calls.
 */
package com.dalvoza.pet.util

import android.annotation.SuppressLint
import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import android.widget.Toast
import com.calrolix.lib_core.LibCore
import com.dalvoza.pet.R

class MyToast {
    companion object {

        @SuppressLint("InflateParams")
        fun show() {
            Toast.makeText(LibCore.mContext, "", Toast.LENGTH_LONG)
            val toast = Toast(LibCore.mContext)
            val inflater =
                LibCore.mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            // No parent is passed, so layout parameters set on the layout's root are dropped; that
            // is why the InflateParams lint warning is suppressed.
            val view: View = inflater.inflate(R.layout.layout_my_toast_view, null)
            val tvGetMtCount = view.findViewById<TextView>(R.id.tv_get_mt_count)
            val tvServiceMtCount = view.findViewById<TextView>(R.id.tv_service_mt_count)
            toast.setGravity(Gravity.CENTER, 0, 0) // 使Toast在屏幕中间显示
            toast.view = view
            toast.show()
        }
    }
}
