/*
 * Shows one promotion task as a card with its cover image, exclusive tag, platform and task names,
 * description and tag chips, plus a save-cover button whose clicks go to the host. The constructor
 * chain inflates the layout into this view, binds the child views and only then attaches the click
 * listener. Hosts call showPlayletInfo with a model. It stores the model in playletInfo because
 * getTags reads the tags from that field rather than taking them as a parameter.
 */
package com.dalvoza.star.ui.promotion.view

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.calrolix.lib_core.image.load.ImageManager
import com.calrolix.lib_core.util.DoubleCLickUtils
import com.facebook.drawee.view.SimpleDraweeView
import com.dalvoza.star.R
import com.dalvoza.star.model.StarMapTaskModel
import com.dalvoza.star.ui.view.StarMapTagView
import com.dalvoza.star.util.CoverImgUtil

@SuppressLint("NonConstantResourceId")
class StarPromotionTaskInfoView : LinearLayout {
    private var rootView: View? = null
    private var ivCover: SimpleDraweeView? = null           // 剧封面

    private var llDownloadCover: LinearLayout? = null           // 保存封面
    private var tvExclusiveTag: TextView? = null             // 专属标签
    private var tvPlayletName: TextView? = null             // 剧名
    private var tvPlatformName: TextView? = null            // 平台名称
    private var tvPlayletDesc: TextView? = null            // 剧描述
    private var tagView: StarMapTagView? = null            // 标签view
    /**
     * This is replaced on every showPlayletInfo call, even with null. A null model clears it but
     * leaves the views showing the previous task.
     */
    private var playletInfo: StarMapTaskModel? = null        // 剧信息

    var onClickDownLoadCover: (() -> Unit)? = null




    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int
    ) : super(context, attrs, defStyleAttr) {
        // attachToRoot is false, so the addView call that follows is what places the inflated
        // layout inside this LinearLayout.
        rootView = LayoutInflater.from(context)
            .inflate(R.layout.layout_star_promotion_task_info_view, this, false)
        addView(rootView)
        initView(rootView)
        initListener()
    }

    private fun initView(rootView: View?) {
        ivCover = findViewById(R.id.iv_cover)
        tvExclusiveTag = rootView?.findViewById(R.id.tv_exclusive_tag)
        llDownloadCover = rootView?.findViewById(R.id.ll_download_cover)
        tvPlayletName = rootView?.findViewById(R.id.tv_playlet_title)
        tvPlatformName = rootView?.findViewById(R.id.tv_platform_name)
        tagView = rootView?.findViewById(R.id.tag_view)
        tvPlayletDesc = rootView?.findViewById(R.id.tv_playlet_desc)
    }

    private fun initListener() {
        llDownloadCover?.setOnClickListener {
            // A click that DoubleCLickUtils judges a fast repeat is dropped, so the host callback
            // runs once per burst of taps.
            if (DoubleCLickUtils.isFastDoubleClick(it)) return@setOnClickListener
            onClickDownLoadCover?.invoke()
        }
    }



    //展示剧场信息
    fun showPlayletInfo(playletData: StarMapTaskModel?) {
        playletInfo = playletData
        playletData?.let {
            val coverUrl = CoverImgUtil.getUrl(it.cover)
            // When cover is null or empty, taskIcon is loaded instead. Otherwise the cover value
            // after CoverImgUtil.getUrl is used.
            val url = if (it.cover.isNullOrEmpty()) playletData.taskIcon else coverUrl

            ImageManager.getInstance().loadForFresco(url, ivCover)
            // Only the exact value 1 shows the tag. Any other value, including 0, hides it.
            tvExclusiveTag?.visibility = if (it.isExclusive == 1) VISIBLE else GONE
            // A fixed fallback name is shown when appName is null.
            tvPlatformName?.text = it.appName ?: "示例平台"
            tvPlayletName?.text = it.taskName
            tvPlayletDesc?.text = it.taskDesc
            // The tags passed here have already had their bracket and backslash characters
            // stripped by getTags.
            tagView?.setStyleType(6, getTags())
        }
    }

    private fun getTags(
    ) : String? {
        // 替换掉斜杠，特殊问题
        var resultTag = playletInfo?.taskTags
        // Null or empty tags are returned as they are, so the tag view receives them unchanged.
        if (resultTag.isNullOrEmpty()) return resultTag

        // For example, the input [\"a\",\"b\"] first loses its backslashes and becomes ["a","b"],
        // then loses its brackets and becomes "a","b". The quotes and commas stay.
        if (resultTag?.contains("\\") == true) {
            resultTag = resultTag.replace("\\", "")
        }
        if (resultTag?.contains("[") == true) {
            resultTag = resultTag.replace("[", "")
        }
        if (resultTag?.contains("]") == true) {
            resultTag = resultTag.replace("]", "")
        }


        return resultTag
    }


}
