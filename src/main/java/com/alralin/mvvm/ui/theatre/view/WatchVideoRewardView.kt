/*
 * Shows a circular progress ring toward a timed coin reward and lets the user claim the reward
 * once the wait runs out. On creation it reads the saved remaining and default wait times from
 * UserInfoUtil. startWaitTimer sizes a countdown as the default wait minus the summed playletTime
 * entries in the stored watch data. The countdown ticks every 5 s, updating the ring and saving
 * the remaining time, and onFinish enables the reward area and shows the coin text. Tapping the
 * enabled area resets the wait, clears the stored playlet time, restarts the countdown and then
 * calls onClickRewardListener.
 */
package com.alralin.mvvm.ui.theatre.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.calrolix.lib_core.storage.UserInfoUtil
import com.calrolix.lib_core.util.DoubleCLickUtils
import com.calrolix.lib_core.util.LogUtil
import com.alralin.countdown.CustomCountDownTimer
import com.alralin.view.CircleProgressBar
import com.melnerio.mhxq.R

class WatchVideoRewardView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private var rootView: View? = null
    private var layoutRewardView: ConstraintLayout? = null
    private var rewardProgress: CircleProgressBar? = null
    private var tvRewardCoin: TextView? = null

    var onClickRewardListener: (() -> Unit)? = null


    /**
     * The timer is replaced on every startWaitTimer call, and the old one is stopped first.
     */
    private var waitLookCountDownTimer: CustomCountDownTimer? = null
    private var waitLookLongTime: Long? = null
    /**
     * The full wait length; every progress calculation divides against it, so it must be non-null
     * before any timer or progress call.
     */
    private var maxWaitLongTime: Long? = null

    init {

        rootView = LayoutInflater.from(context).inflate(
            R.layout.layout_watch_video_reward_con_view, this,
            false
        )
        addView(rootView)
        initView(rootView)
        initListener()

        waitLookLongTime =  UserInfoUtil.getWaitLookTime()
        maxWaitLongTime = UserInfoUtil.getDefaultWaitLookTime()
    }

    private fun initView(rootView: View?) {
        layoutRewardView = rootView?.findViewById<ConstraintLayout>(R.id.layout_reward)
        rewardProgress = rootView?.findViewById<CircleProgressBar>(com.tb.mob.R.id.progress)
        tvRewardCoin = rootView?.findViewById<TextView>(R.id.tv_reward_coin_num)

        // The area starts disabled and becomes tappable only in onFinish or when showTimeProgress
        // finds under 1000 ms left.
        layoutRewardView?.setEnabled(false)
    }

    private fun initListener() {
        layoutRewardView?.setOnClickListener {
            if (DoubleCLickUtils.isFastDoubleClick(it)) {
                return@setOnClickListener
            }

            // The playlet time is cleared before startWaitTimer, because startWaitTimer sizes the
            // countdown through getWaitTime from the stored watch data.
            waitLookLongTime =  maxWaitLongTime
            UserInfoUtil.clearPlayletTime()
            startWaitTimer()
            onClickRewardListener?.invoke()

        }
    }

    /**
     * Returns the remaining wait. For example, with a 600000 ms maximum and stored entries of
     * 100000 and 200000, it returns 300000. A null entry counts as 0, an empty or missing list
     * returns the full maximum, and the result goes negative when the sum exceeds the maximum.
     */
    private fun getWaitTime(): Long {
        val timeList = UserInfoUtil.getWatchVideoBean().listTimeModel
        if (timeList == null || timeList.isEmpty()) {
            waitLookLongTime =  maxWaitLongTime

        } else {
            var totalPlayTime = 0L
            for (time in timeList) {
                totalPlayTime += (time.playletTime ?: 0L)
            }
            val lastTime = maxWaitLongTime!! - totalPlayTime
            waitLookLongTime = lastTime //剩余时长
        }

        return waitLookLongTime!!
    }


    fun startWaitTimer() {
        LogUtil.e("请求10分钟倒计时==剩余时长：$waitLookLongTime")
        stopTimer()

        // The duration is computed once when the timer is built, from getWaitTime at that moment.
        waitLookCountDownTimer = object :
            CustomCountDownTimer(getWaitTime(),
                5 * 1000L
            ) {
            override fun onTick(millisUntilFinished: Long) {
                layoutRewardView?.setEnabled(false)
                tvRewardCoin?.visibility = View.GONE
                // The ring shows elapsed time. For example, with a 600000 ms maximum and 450000 ms
                // left, progress is 150000 of 600000.
                val waitTimerTemp = maxWaitLongTime!! - millisUntilFinished

                // Under one second left, the ring is drawn full so it does not stop just short of
                // complete.
                if (millisUntilFinished < 1000) {
                    rewardProgress?.setmProgress(maxWaitLongTime!!, maxWaitLongTime!!)
                } else {
                    rewardProgress?.setmProgress(waitTimerTemp, maxWaitLongTime!!)
                }

                UserInfoUtil.setWaitLookTime(millisUntilFinished)
            }

            override fun onFinish() {
                // Storing the default wait means the next read of the saved time starts a full
                // cycle.
                waitLookLongTime =  UserInfoUtil.getDefaultWaitLookTime()

                UserInfoUtil.setWaitLookTime(waitLookLongTime!!)
                rewardProgress?.setmProgress(maxWaitLongTime!!, maxWaitLongTime!!)
                layoutRewardView?.setEnabled(true)
                tvRewardCoin?.visibility = View.VISIBLE
            }
        }.apply { start() }
    }

    /**
     * 更新进度
     */
    fun showTimeProgress(){
        // getWaitTime is re-evaluated on each call here, and each call recomputes from stored
        // data.
        val waitTimerTemp = maxWaitLongTime!! - getWaitTime()
        rewardProgress?.setmProgress(waitTimerTemp, maxWaitLongTime!!)

        if ( getWaitTime() < 1000) {
            rewardProgress?.setmProgress(maxWaitLongTime!!, maxWaitLongTime!!)
        } else {
            rewardProgress?.setmProgress(waitTimerTemp, maxWaitLongTime!!)
        }

        // Handles the case where the wait already ran out while no timer was ticking, enabling the
        // claim just as onFinish would.
        if ( getWaitTime() < 1000) {
            waitLookLongTime =  UserInfoUtil.getDefaultWaitLookTime()
            UserInfoUtil.setWaitLookTime(waitLookLongTime!!)
            layoutRewardView?.setEnabled(true)
            tvRewardCoin?.visibility = View.VISIBLE
        }
    }

    fun resetTimer() {
        waitLookCountDownTimer?.restart()
    }

    fun pauseTimer() {
        waitLookCountDownTimer?.pause()
    }

    fun stopTimer() {
        waitLookCountDownTimer?.stop()
    }

}
