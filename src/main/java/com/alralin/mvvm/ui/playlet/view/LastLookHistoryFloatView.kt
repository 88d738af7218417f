/*
 * Shows a removable card pinned to the bottom of an activity's content frame that displays the
 * last watched playlet and reopens it on click. show() inflates the layout once, binds the views,
 * wires the listeners and fills them from the current bean. updataView can run at any time and
 * replaces the bean that later clicks use. destory() detaches the card and permanently blocks any
 * later show().
 */
package com.alralin.mvvm.ui.playlet.view

import android.app.Activity
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.blankj.utilcode.util.SizeUtils
import com.calrolix.lib_core.image.load.ImageManager
import com.calrolix.lib_core.util.DoubleCLickUtils
import com.alralin.mvvm.common.CoverImgUtil
import com.alralin.mvvm.model.response.LastPlayletBean
import com.alralin.mvvm.ui.playlet.MhxqPlayletDetailActivity
import com.melnerio.mhxq.R

/**
 *  首页浮窗 --- 上次观看的短剧，点击继续观看
 */
class LastLookHistoryFloatView(
    private val activity: Activity?,
    private var bean: LastPlayletBean?
) {

    private var rootView: View? = null
    private var ivCover: ImageView? = null
    private var tvTitle: TextView? = null
    private var tvNum: TextView? = null
    private var ivClose: ImageView? = null
    /**
     * Set only by destory() and never reset, so once true this instance can no longer show.
     */
    private var isDestory = false

    /**
     * Adds the float to the bottom of the activity's content, above the tab bar.
     */
    fun show() {
        val act = activity ?: return
        // Keeps a second copy from being added when show() is called again while the card is
        // attached.
        if (isDestory || rootView != null) return
        // If the content frame is missing, nothing is changed, so a later show() can still
        // succeed.
        val content = act.findViewById<FrameLayout>(android.R.id.content) ?: return
        val view = LayoutInflater.from(act).inflate(R.layout.layout_last_look_history_float_view, content, false)
        val params = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT,
            Gravity.BOTTOM
        )
        params.bottomMargin = SizeUtils.dp2px(70f)
        content.addView(view, params)
        rootView = view
        initView(view)
        // initView must run before the listeners and updataView, because they reach the views
        // through safe calls and would silently do nothing on nulls.
        initListener()
        updataView(bean)
    }

    private fun initView(view: View) {
        ivCover = view.findViewById(R.id.iv_cover)
        tvTitle = view.findViewById(R.id.tv_title)
        tvNum = view.findViewById(R.id.tv_num)
        ivClose = view.findViewById(R.id.iv_close)
    }

    private fun initListener() {
        rootView?.setOnClickListener {
            if (DoubleCLickUtils.isFastDoubleClick(it)) return@setOnClickListener
            // Reads bean when the click happens, so the playlet passed to the latest updataView
            // call is the one opened.
            MhxqPlayletDetailActivity.start(activity, bean?.playletId)
        }
        ivClose?.setOnClickListener {
            destory()
        }
    }

    /**
     * Shows the given playlet; currentPosition is the episode index from 0.
     */
    fun updataView(bean: LastPlayletBean?) {
        // Called before show(), the views are still null, so only the bean is stored and show()
        // renders it later.
        this.bean = bean
        ImageManager.getInstance().loadImgWithRadius(activity, CoverImgUtil.getUrl(bean?.cover), ivCover, 4)
        tvTitle?.text = bean?.playletname
        // Example: currentPosition 4 gives 5, and a null bean or position gives 1; a missing
        // allNum shows 0.
        val num = (bean?.currentPosition ?: 0) + 1
        tvNum?.text = "观看至第${num}集 / 共${bean?.allNum ?: 0}集"
    }

    fun destory() {
        isDestory = true
        rootView?.let { view ->
            (view.parent as? ViewGroup)?.removeView(view)
        }
        rootView = null
    }

    fun isDestory(): Boolean {
        return isDestory
    }
}
