/*
 * Two image buttons, get score and donate score, forward taps to callbacks the host supplies. The
 * constructor inflates the layout, looks up both images and then attaches click handlers. Each
 * handler drops a tap that DoubleCLickUtils reports as a fast repeat, so a quick double tap fires
 * its callback once.
 */
package com.dalvoza.pet.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout

import com.calrolix.lib_core.util.DoubleCLickUtils
import com.dalvoza.pet.R

class PetInfoScoreView : LinearLayout {
    private var rootView: View? = null
    private var ivGetScore: ImageView? = null
    private var ivDonateScore: ImageView? = null
    /**
     * Both callbacks are read at click time, so they may be assigned after construction; while
     * null, taps are swallowed.
     */
    var onClickDonateListener: (() -> Unit)? = null
    var onClickGetListener: (() -> Unit)? = null

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        rootView = LayoutInflater.from(context).inflate(R.layout.layout_pet_score, this, false)
        addView(rootView)
        initView(rootView)
        initListener()
    }

    private fun initView(rootView: View?) {
        ivGetScore = rootView?.findViewById(R.id.iv_get_score)
        ivDonateScore = rootView?.findViewById(R.id.iv_donate_score)
    }

    /**
     * Must run after initView because it attaches to the views found there; a missing id leaves
     * that button without a handler.
     */
    private fun initListener() {
        ivGetScore?.setOnClickListener {
            if (DoubleCLickUtils.isFastDoubleClick(it)) {
                return@setOnClickListener
            }
            onClickGetListener?.invoke()
        }

        ivDonateScore?.setOnClickListener {
            if (DoubleCLickUtils.isFastDoubleClick(it)) {
                return@setOnClickListener
            }
            onClickDonateListener?.invoke()
        }
    }
}
