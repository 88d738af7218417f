/*
 * Shows the current user's header: avatar, coin and diamond counts, an activity line, and a level
 * badge over a gradient circle. Construction inflates the layout, finds the child views, styles
 * the name row, and makes the whole block open RecordListActivity when tapped. setUserInfo is the
 * main entry point and fills every field from a UserInfoModel. It then calls setLevel, which picks
 * the badge image and two gradient colours from the level string. setUserHead refreshes only the
 * avatar.
 */
package com.dalvoza.pet.view

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.calrolix.lib_core.image.load.ImageManager
import com.calrolix.lib_core.storage.UserInfoUtil
import com.calrolix.lib_core.util.ColorUtils
import com.calrolix.lib_core.util.DoubleCLickUtils
import com.calrolix.lib_core.widget.CircleImageView
import com.dalvoza.pet.R
import com.dalvoza.pet.model.response.UserInfoModel
import com.dalvoza.pet.ui.RecordListActivity
import com.dalvoza.pet.util.ShapeUtils

/**
 * Description:漫画猫用户顶部信息
 */
class UserPetInfoView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private var rootView: View? = null
    private var ivHead: CircleImageView? = null
    private var tvCoinCount: TextView? = null
    private var tvDiamondCount: TextView? = null
    private var layoutRoot: ConstraintLayout? = null
    private var tvName: TextView? = null
    private var viewCircle: View? = null
    private var ivLevel: ImageView? = null

    var onClickClassListener: (() -> Unit)? = null

    init {
        val root = LayoutInflater.from(context)
            .inflate(R.layout.layout_user_pet_info_view, this, false)
        rootView = root
        addView(rootView)
        initView(root)
        initListener()
    }

    private fun initView(rootView: View?) {
        layoutRoot = rootView?.findViewById(R.id.layout_root)
        ivHead = rootView?.findViewById(R.id.iv_pic)
        tvCoinCount = rootView?.findViewById(R.id.tv_coin_count)
        tvName = rootView?.findViewById(R.id.tv_name)
        tvDiamondCount = rootView?.findViewById(R.id.tv_diamond_count)
        viewCircle = rootView?.findViewById(R.id.view_circle)
        ivLevel = rootView?.findViewById(R.id.iv_level)

        val llName = rootView?.findViewById<LinearLayout>(R.id.ll_name)
        // The name row gets a rounded background from ShapeUtils, using an ARGB colour whose alpha
        // byte 0x80 makes it about half transparent, with a corner value of 12f.
        llName?.background = ShapeUtils.commonShape(
            context,
            ColorUtils.parseColors("#800F1531"),
            12f
        )
    }

    private fun initListener() {
        // Navigation is started directly from this view rather than through a host callback, and
        // the fast-repeat guard stops a double tap from opening the screen twice.
        layoutRoot?.setOnClickListener {
            if (DoubleCLickUtils.isFastDoubleClick(it)) return@setOnClickListener
            RecordListActivity.start(context)
        }
    }

    fun setUserHead() {
        // The avatar URL comes from UserInfoUtil storage, not from any model, so this can run
        // before user data has been fetched.
        ImageManager.getInstance().load(context, UserInfoUtil.getUserAvatarUrl(), ivHead)
    }

    fun setUserInfo(userInfo: UserInfoModel) {
        // setUserInfo also takes the avatar from UserInfoUtil, ignoring any image in userInfo.
        ImageManager.getInstance().load(context, UserInfoUtil.getUserAvatarUrl(), ivHead)
        tvCoinCount?.text = userInfo.points
        tvDiamondCount?.text = userInfo.diamond
        // The two activity values are joined with a plus sign, so activity "10" and childActivity
        // "5" show as "活跃值：10+5".
        tvName?.text = "活跃值：" + userInfo.activity + "+" + userInfo.childActivity

        setLevel(userInfo)
    }

    private fun setLevel(userInfo: UserInfoModel) {
        // Both gradient stops start as white and stay white for "0", null, or any level string no
        // branch matches.
        val colorList = intArrayOf(
            ColorUtils.parseColors("#FFFFFF"), ColorUtils.parseColors("#FFFFFF")
        )
        // Because this when is a statement, a value such as "5" matches no branch and needs no
        // else. In that case ivLevel keeps whatever image it already had.
        when (userInfo.level) {
            "1" -> {
                colorList[0] = ColorUtils.parseColors("#FED1F5")
                colorList[1] = ColorUtils.parseColors("#E76CF3")
                ivLevel?.setImageResource(R.drawable.ic_pet_level_one)
            }

            "2" -> {
                colorList[0] = ColorUtils.parseColors("#9FDFFB")
                colorList[1] = ColorUtils.parseColors("#6884F0")
                ivLevel?.setImageResource(R.drawable.ic_pet_level_two)
            }

            "3" -> {
                colorList[0] = ColorUtils.parseColors("#FBDC9F")
                colorList[1] = ColorUtils.parseColors("#F1966B")
                ivLevel?.setImageResource(R.drawable.ic_pet_level_three)
            }

            "4" -> {
                colorList[0] = ColorUtils.parseColors("#E79EFA")
                colorList[1] = ColorUtils.parseColors("#6756EC")
                ivLevel?.setImageResource(R.drawable.ic_pet_level_four)
            }

            "0", null -> {
            }
        }

        // The circle background is rebuilt on every call as a top-to-bottom gradient from
        // colorList[0] to colorList[1]. For level "2", #9FDFFB at the top blends into #6884F0 at
        // the bottom, using a corner value of 120f.
        viewCircle?.background = ShapeUtils.commonShadeShape(
            context, GradientDrawable.Orientation.TOP_BOTTOM, colorList, 120f
        )
    }
}
