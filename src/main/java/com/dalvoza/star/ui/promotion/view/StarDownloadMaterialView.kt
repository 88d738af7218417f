/*
 * Shows a task's material panel with two action buttons, plus an AI-material button and a package
 * link. The buttons' labels and behaviour depend on whether the task's material URL contains
 * "pan.baidu". The init block inflates the layout, binds and styles the views and wires every
 * click listener once. setTaskInfo or setStarMapTaskInfo must then supply the URL and the host
 * activity, because the listeners read materialUrl and activity only when clicked. For a
 * "pan.baidu" URL the buttons copy the link, or copy it and open it. For any other URL they open a
 * video screen, or download the file once storage permissions are granted.
 */
package com.dalvoza.star.ui.promotion.view

import android.Manifest
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

import com.alibaba.android.arouter.launcher.ARouter
import com.calrolix.lib_core.permission.PermissionUtil
import com.calrolix.lib_core.util.ColorUtils
import com.calrolix.lib_core.util.DoubleCLickUtils
import com.calrolix.lib_core.util.DownloadFileUtil
import com.calrolix.lib_core.util.LogUtil
import com.calrolix.lib_core.util.OpenAppUtil
import com.calrolix.lib_core.util.TextUtil
import com.calrolix.lib_core.util.ToastUtils
import com.dalvoza.star.R
import com.dalvoza.star.model.StarMapTaskModel
import com.dalvoza.star.ui.activity.LookStarCourseVideoActivity
import com.dalvoza.star.util.DrawableUtil
import com.permissionx.guolindev.callback.RequestCallback

/**
 * @Description:    下载物料
 */
class StarDownloadMaterialView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {
    private var rootView: View? = null
    private var tvGetAiMaterial: TextView? = null
    private var layoutNormalMaterial: LinearLayout? = null
    private var tvCopyLink: TextView? = null
    private var tvOpenBaidu: TextView? = null
    private var tvMaterialPackage: TextView? = null
    /**
     * Invoked by the AI-material button after the fast-double-click guard; while null, that click
     * does nothing.
     */
    var onClickGetAiMaterial: (() -> Unit)? = null
    /**
     * Read by both action buttons at click time and null until a setter runs; a null or empty
     * value makes either button show the empty-link toast.
     */
    private var materialUrl: String? = null
    private var materialsType = 2
    private var playletTaskInfo: StarMapTaskModel? = null  //原短剧任务

   private var starMapTaskInfo: StarMapTaskModel?=null

    var onClickCopyLink: (() -> Unit)? = null
    var onClickOpenBaidu: (() -> Unit)? = null


    /**
     * Used only for the storage-permission request in the download path; while null, tapping
     * download on a non-"pan.baidu" URL does nothing.
     */
    private var activity: AppCompatActivity? = null

    init {
        // Inflated with attachToRoot false and then added through addView, so the layout becomes
        // one child of this LinearLayout.
        rootView =
            LayoutInflater.from(context).inflate(R.layout.layout_star_download_material_view, this, false)
        addView(rootView)
        initView(rootView)
        initListener()
    }


    private fun initView(rootView: View?) {
        tvGetAiMaterial = rootView?.findViewById(R.id.tv_get_ai_material)
        layoutNormalMaterial = rootView?.findViewById(R.id.layout_normal_material)
        tvCopyLink = rootView?.findViewById(R.id.tv_copy)
        tvOpenBaidu = rootView?.findViewById(R.id.tv_open)
        tvMaterialPackage = rootView?.findViewById(R.id.tv_material_package)
        // Backgrounds are built in code and assigned to the buttons, and the open button's text is
        // set to white over its background.
        val shape1 =
            DrawableUtil.getShape(3, R.color.color_f8f9ff)
        val shape2 = DrawableUtil.getShape(3, R.color.color_333333)
        val shape4 =
            DrawableUtil.getShapeBorder(
                6,
                R.color.color_20p_ffffff,
                1F,
                R.color.color_60p_ffffff
            )
        tvCopyLink?.background = shape1
        tvOpenBaidu?.background = shape2
        tvOpenBaidu?.setTextColor(ColorUtils.getColor(R.color.white))
        tvGetAiMaterial?.background = shape4
    }

    private fun initListener() {
        tvGetAiMaterial?.setOnClickListener { view ->
            if (DoubleCLickUtils.isFastDoubleClick(view)) return@setOnClickListener
            onClickGetAiMaterial?.invoke()
        }
        tvCopyLink?.setOnClickListener { view ->
            if (DoubleCLickUtils.isFastDoubleClick(view)) return@setOnClickListener
            // The substring test picks the mode: a "pan.baidu" link is copied to the clipboard,
            // and any other non-empty URL, e.g. a plain https video link, is handed to
            // LookStarCourseVideoActivity.
            if (materialUrl?.contains("pan.baidu") == true) {
                TextUtil.copyToClipboard(context, materialUrl)
            } else {
                if (materialUrl.isNullOrEmpty()) {
                    ToastUtils.normal("链接是空的")
                } else {
                    LookStarCourseVideoActivity.start(context, materialUrl)
                }
            }
        }
        tvOpenBaidu?.setOnClickListener { view ->
            if (DoubleCLickUtils.isFastDoubleClick(view)) return@setOnClickListener
            if (materialUrl?.contains("pan.baidu") == true) {
                // The link is copied without a toast before the app is opened, so it also sits on
                // the clipboard; an exception from either call is logged and swallowed, so the
                // click does not crash the view.
                try {
                    TextUtil.copyToClipboardNoToast(context, materialUrl)
                    OpenAppUtil.openBaiduPanByIntent2(context, materialUrl)
                } catch (e: Exception) {
                    e.printStackTrace()
                    LogUtil.e("请求pan.baidu--$e")
                }
            } else {

                if (materialUrl.isNullOrEmpty()) {
                    ToastUtils.normal("链接是空的")
                } else {
                    // The download runs only if both storage permissions are granted; the URL is
                    // trimmed and read when the callback fires, so a setter call made meanwhile
                    // changes what gets downloaded.
                    val callback = RequestCallback { allGranted, _, _ ->
                        if (allGranted) {
                            val generate = materialUrl?.trim()

                            DownloadFileUtil.downloadVideoForAuto(context, generate, "")
                        }
                    }
                    // With no activity stored, no permission request is made and no download
                    // starts.
                    activity?.let { activity ->
                        PermissionUtil.requestPermission(activity, callback, true,
                            arrayOf(
                                Manifest.permission.READ_EXTERNAL_STORAGE,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE
                            ))
                    }
                }
            }
        }


        // Navigates by route to the recharge VIP center, passing currentPage as 1.
        tvMaterialPackage?.setOnClickListener {
            ARouter.getInstance().build("/recharge/vip_center").withInt("currentPage", 1).navigation()
        }

    }

    /**
     * Both setters write the same materialUrl, so whichever ran last decides the button labels and
     * actions; this one keeps the model in playletTaskInfo.
     */
    fun setTaskInfo(data: StarMapTaskModel?,mActivity:AppCompatActivity) {
        this.activity = mActivity
        playletTaskInfo = data
        materialUrl = data?.materialUrl
        if (materialUrl?.contains("pan.baidu") == true) {
            tvCopyLink?.text = "复制链接"
            tvOpenBaidu?.text = "直接打开"
        } else {
            tvCopyLink?.text = "观看视频"
            tvOpenBaidu?.text = "下载视频"
        }
    }

    /**
     * Behaves like setTaskInfo, except the model is kept in starMapTaskInfo.
     */
    fun setStarMapTaskInfo(data: StarMapTaskModel?,mActivity:AppCompatActivity) {
        this.activity = mActivity
        starMapTaskInfo = data
        materialUrl = data?.materialUrl
        if (materialUrl?.contains("pan.baidu") == true) {
            tvCopyLink?.text = "复制链接"
            tvOpenBaidu?.text = "直接打开"
        } else {
            tvCopyLink?.text = "观看视频"
            tvOpenBaidu?.text = "下载视频"
        }
    }





    /**
     * GONE rather than INVISIBLE, so the hidden layout takes up no space.
     */
    fun isShowNormalMaterialView(isShow: Boolean) {
        layoutNormalMaterial?.visibility = if (isShow) VISIBLE else GONE
    }
}
