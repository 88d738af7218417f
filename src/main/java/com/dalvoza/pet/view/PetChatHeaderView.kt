/*
 * Top block of the chat screen: a circular avatar chosen by the stored user's sex, a list of
 * suggested chat lines, and a shaking hand hint that hides itself after a few seconds.
 * Construction inflates the layout, finds the views, loads the avatar, starts the animation and
 * its countdown timer, then wires the tips list and the avatar click. Taps on a tip travel from
 * the adapter's onClickChatTips to onClickChatTipsListener. The owner supplies tips through
 * setChatTips, and cancelTimer stops the countdown early.
 */
package com.dalvoza.pet.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.ThreadUtils
import com.calrolix.lib_core.image.load.ImageManager
import com.calrolix.lib_core.storage.LocalCacheUtil
import com.calrolix.lib_core.widget.CircleImageView
import com.dalvoza.pet.R
import com.dalvoza.pet.adapter.PetChatTipsAdapter
import com.dalvoza.pet.common.PetPublicConstant
import com.dalvoza.pet.ui.PetMainActivity
import com.dalvoza.pet.util.PetUserInfoUtil

import java.util.Timer
import java.util.TimerTask

class PetChatHeaderView : LinearLayout {

    private var ivHead: CircleImageView? = null
    private var ivHandTips: ImageView? = null
    private var rvChatTips: RecyclerView? = null
    private var dataAdapter: PetChatTipsAdapter? = null
    private var rootView: View? = null
    /**
     * Receives the text of a tapped tip; it can be set at any time because the adapter callback
     * reads this property at tap time.
     */
    var onClickChatTipsListener: ((content: String) -> Unit)? = null
    /**
     * Created by startShowHandTimer and cancelled either by its own fifth tick or by cancelTimer.
     */
    private var showHandTimer: Timer? = null

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        rootView = LayoutInflater.from(context)
            .inflate(R.layout.layout_pet_chat_header_view, this, false)
        addView(rootView)
        initView(rootView)
        initRecycleChatTips()
        initListener()
    }

    private fun initView(rootView: View?) {
        ivHead = rootView?.findViewById(R.id.iv_head)
        rvChatTips = rootView?.findViewById(R.id.rv_chat_tips)
        ivHandTips = rootView?.findViewById(R.id.iv_hand)
        // The avatar loads during construction, before initListener attaches its click.
        setUserHead()

        val shakeAnimation: Animation = AnimationUtils.loadAnimation(context, R.anim.chat_hand_tips)
        ivHandTips?.startAnimation(shakeAnimation)
        startShowHandTimer()
    }


    private fun initRecycleChatTips() {
        // Starts with no data; setChatTips fills it later.
        dataAdapter = PetChatTipsAdapter(null)
        var linearLayoutManager = LinearLayoutManager(context)
        rvChatTips?.layoutManager = linearLayoutManager
        rvChatTips?.adapter = dataAdapter
        dataAdapter?.onClickChatTips = {
            onClickChatTipsListener?.invoke(it)
        }
    }

    private fun initListener() {
        ivHead?.setOnClickListener {
            PetMainActivity.start(context)
        }
    }

    fun setUserHead() {
        var isFemale = false
        // Only sex 1 selects the female image; any other value, or no stored user, falls back to
        // the male one.
        if (PetUserInfoUtil.getPetUser()?.sex == 1) {
            isFemale = true
        }
        if (isFemale) {
            // The image URL is the cached CDN base followed by the constant path.
            ImageManager.getInstance()
                .load(LocalCacheUtil.getCdnUrl() + PetPublicConstant.Head_Nv, ivHead)
        } else {
            ImageManager.getInstance()
                .load(LocalCacheUtil.getCdnUrl() + PetPublicConstant.Head_Nan, ivHead)
        }
    }


    fun setChatTips(data: List<String>?) {
        dataAdapter?.setList(data)
    }


    // Counts down once per second and hides the hand hint after five ticks
    private fun startShowHandTimer() {
        // The captured counter changes only inside the UI-thread runnable. With delay 0 the first
        // tick runs at once and drops it to 4, so the fifth tick, about four seconds later,
        // reaches 0 and hides the hand.
        var second = 5
        showHandTimer = Timer()
        // Timer runs on its own background thread, which is why each tick hops to the UI thread
        // before touching views.
        showHandTimer?.schedule(object : TimerTask() {
            override fun run() {
                ThreadUtils.runOnUiThread(object : Runnable {
                    override fun run() {
                        second--
                        if (second <= 0) {
                            showHandTimer?.cancel()
                            ivHandTips?.clearAnimation()
                            ivHandTips?.visibility = View.GONE
                        }
                    }
                })
            }
        }, 0, 1000)
    }

    /**
     * If called before the fifth tick, the hand stays visible and keeps animating.
     */
    fun cancelTimer() {
        showHandTimer?.cancel()
    }
}
