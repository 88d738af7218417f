/*
 * Shows a centered dialog that reports the points earned and, when one is given, a diamond bonus,
 * along with a spinning light and an auto-close countdown. newInstance stores the two strings in
 * the arguments, and initData reads them back under the same keys. initView sizes the images from
 * the screen width, starts the endless rotation and starts a one-second Timer. Each tick runs on
 * the Timer thread and moves to the UI thread to lower second, update the button text and dismiss
 * at zero. onDismiss cancels the Timer so that no more ticks run.
 */
package com.dalvoza.pet.dialog

import android.animation.ObjectAnimator
import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.calrolix.lib_core.base.dialog.BaseMvvmDialogFragment
import com.calrolix.lib_core.util.ColorUtils
import com.calrolix.lib_core.util.DipUtil
import com.calrolix.lib_core.util.LogUtil
import com.dalvoza.pet.R
import com.dalvoza.pet.util.ShapeUtils
import com.dalvoza.pet.viewmodel.PetViewModel
import java.util.Timer
import java.util.TimerTask
import kotlin.jvm.JvmStatic

class ScoreGetDialog : BaseMvvmDialogFragment<PetViewModel>() {

    private var ivClose: ImageView? = null
    private var ivBg: ImageView? = null
    private var ivLight: ImageView? = null
    private var ivCoin: ImageView? = null
    private var tvScore: TextView? = null
    private var tvComplete: TextView? = null
    private var tvDiamond: TextView? = null
    private var llDiamond: LinearLayout? = null

    private var coinCount: String? = null
    private var diamondCount: String? = null
    private var mTimer: Timer? = null
    /**
     * Seconds left before auto-close. Each tick lowers this by one, so one second after opening
     * the button reads 4s, and the dialog dismisses on the fifth tick.
     */
    var second = 5

    override fun getLayoutId(): Int = R.layout.dialog_get_score

    override fun initView(view: View?) {
        ivClose = view?.findViewById(R.id.iv_close)
        ivBg = view?.findViewById(R.id.iv_bg)
        ivLight = view?.findViewById(R.id.iv_light)
        ivCoin = view?.findViewById(R.id.iv_coin)
        tvScore = view?.findViewById(R.id.tv_score)
        tvComplete = view?.findViewById(R.id.tv_complete)
        llDiamond = view?.findViewById(R.id.ll_diamond)
        tvDiamond = view?.findViewById(R.id.tv_diamond)

        val colors = intArrayOf(ColorUtils.parseColors("#B4FFFF"), ColorUtils.parseColors("#53BFFC"), ColorUtils.parseColors("#DCD3FF"))
        tvComplete?.background = ShapeUtils.commonShadeShape(context, colors, 24f)

        // These three calls run only after every view above is bound, since all of them touch
        // those views.
        setBgSize()
        rotate()
        startTimeCountDown()
    }

    override fun initData() {
        // These keys must match the ones written in newInstance.
        coinCount = arguments?.getString("count")
        diamondCount = arguments?.getString("diamond")

        mViewModel?.getTaskList()

        tvScore?.text = coinCount + "积分"

        // The diamond row shows only for a non-empty value other than "0"; a null, an empty string
        // or "0" all hide it.
        if(diamondCount.isNullOrEmpty() || diamondCount == "0"){
            llDiamond?.visibility = View.GONE
        }else{
            llDiamond?.visibility = View.VISIBLE
            LogUtil.i("diamondCount = $diamondCount")
            tvDiamond?.text = "套装加成" + diamondCount  + "钻石"
        }
    }

    override fun initAction() {
        ivClose?.setOnClickListener {
            dismiss()
        }
        tvComplete?.setOnClickListener {
            dismiss()
        }
    }

    override fun initObserver() {

    }

    private fun setBgSize(){
        val params: ViewGroup.LayoutParams? = ivBg?.layoutParams
        if(params != null){
            // The background is square, with both sides equal to the screen width minus 32 dp. At
            // 1080 px wide and density 3, that is 1080 - 96 = 984.
            params.width = DipUtil.getScreenWidth() - DipUtil.dp2px(context, 32f)
            params.height = DipUtil.getScreenWidth() - DipUtil.dp2px(context, 32f)
        }

        val paramsLight: ViewGroup.LayoutParams? = ivLight?.layoutParams
        if(paramsLight != null){
            // The light is 112 dp narrower than the screen; at the same density this gives 1080 -
            // 336 = 744.
            paramsLight.width = DipUtil.getScreenWidth() - DipUtil.dp2px(context, 112f)
            paramsLight.height = DipUtil.getScreenWidth() - DipUtil.dp2px(context, 112f)
        }

        val paramsCoin: ViewGroup.LayoutParams? = ivCoin?.layoutParams
        if(paramsCoin != null){
            // The coin is a square one third of the light's width, for example 744 / 3 = 248. It
            // is skipped if the light has no layout params.
            paramsLight?.let { paramsCoin.width = it.width / 3 }
            paramsLight?.let { paramsCoin.height = it.width / 3 }
        }

        val paramsTv: ViewGroup.LayoutParams? = tvComplete?.layoutParams
        if(paramsTv != null){
            // Only the width is set here, so the button keeps its layout height.
            paramsTv.width = DipUtil.getScreenWidth() - DipUtil.dp2px(context, 92f)
        }
    }

    override fun getWidth(): Int {
        return DipUtil.getScreenWidth() - DipUtil.dp2px(context, 32f)
    }

    override fun getHeight(): Int {
        // The height is based on the screen width, not the screen height. Subtracting 24 dp
        // instead of 32 dp makes the dialog 8 dp taller than it is wide.
        return DipUtil.getScreenWidth() - DipUtil.dp2px(context, 24f)
    }

    private fun rotate() {
        // 创建一个旋转动画，第一个值是起始角度，第二个是结束角度
        val rotationAnimator = ObjectAnimator.ofFloat(ivLight, "rotation", 0f, 360f)

        // 设置动画持续时间（以毫秒为单位）
        rotationAnimator.duration = 5000

        // 设置动画插值器，用于控制动画速度变化
        rotationAnimator.interpolator = LinearInterpolator()

        // 设置动画重复次数，-1表示无限循环
        rotationAnimator.repeatCount = ObjectAnimator.INFINITE

        // 启动动画
        rotationAnimator.start()
    }

    private fun startTimeCountDown(){
        mTimer = Timer()
        //开启一个计时器，间隔一秒每秒刷新
        val task: TimerTask = object : TimerTask() {
            override fun run() {
                // activity can be null here, for example once the fragment is detached; in that
                // case the tick does nothing at all, not even the decrement.
                activity?.runOnUiThread {
                    second--;
                    if (second <= 0){
                        dismiss()
                    }
                    tvComplete?.text = "我知道了（${second}s关闭）"
                }
            }
        }
        // The first tick comes after 1000 ms, and each later tick follows 1000 ms after the one
        // before.
        mTimer?.schedule(task, 1000, 1000)
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Stops the Timer however the dialog closed: by the close icon, by the button or by the
        // countdown.
        mTimer?.cancel()
    }

    companion object {
        @JvmStatic
        fun newInstance(count: String?, diamond: String?): ScoreGetDialog {
            val bundle = Bundle()
            val fragment = ScoreGetDialog()
            // Null values are stored as they are; initData then reads null back for that key.
            bundle.putString("count", count)
            bundle.putString("diamond", diamond)
            fragment.arguments = bundle
            return fragment
        }
    }
}
