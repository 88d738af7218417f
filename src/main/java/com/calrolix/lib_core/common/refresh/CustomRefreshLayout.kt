/*
 * Replaces SmartRefreshLayout's header with one inflated from the library's header layout, whose
 * image is animated during a refresh. The header starts the image's frame animation when the
 * layout starts its refresh animation. It stops the animation when the refresh finishes.
 */
package com.calrolix.lib_core.common.refresh

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.AnimationDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import com.calrolix.lib_core.R
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshHeader
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.simple.SimpleComponent

/**
 * SmartRefreshLayout with the app's own refresh header: a frame animation that plays while
 * refreshing.
 */
class CustomRefreshLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : SmartRefreshLayout(context, attrs) {

    init {
        // The layout editor's preview gets no custom header.
        if (!isInEditMode) {
            setRefreshHeader(CustomRefreshHeader(context))
        }
    }

    /** Header of layout srl_classics_custom_header. */
    @SuppressLint("ViewConstructor")
    private class CustomRefreshHeader(context: Context) : SimpleComponent(context, null, 0), RefreshHeader {

        /**
         * Assigned in init right after the header layout is inflated into this component.
         */
        private val progress: ImageView

        init {
            LayoutInflater.from(context).inflate(R.layout.srl_classics_custom_header, this, true)
            progress = findViewById(R.id.srl_classics_progress)
        }

        /**
         * A drawable that is not an AnimationDrawable simply stays still.
         */
        override fun onStartAnimator(refreshLayout: RefreshLayout, height: Int, maxDragHeight: Int) {
            (progress.drawable as? AnimationDrawable)?.start()
        }

        override fun onFinish(refreshLayout: RefreshLayout, success: Boolean): Int {
            (progress.drawable as? AnimationDrawable)?.stop()
            // The superclass's value is passed back unchanged, so the layout's own finishing
            // behaviour is kept.
            return super.onFinish(refreshLayout, success)
        }
    }
}
