/*
 * Hosts a row of five tool icons and turns each tap into an optional callback set by the owner.
 * The constructor inflates the layout, looks up the icons, and then attaches click handlers, in
 * that order. Each handler first checks DoubleCLickUtils and drops a tap it reports as a fast
 * repeat. Otherwise it invokes the matching property, which the host may set or replace at any
 * time.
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

/**
 * Description:点击工具
 */
class PetInfoToolView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private var rootView: View? = null
    private var ivDynamic: ImageView? = null
    private var ivDressUp: ImageView? = null
    private var ivProp: ImageView? = null
    private var ivKnapsack: ImageView? = null
    private var ivFriend: ImageView? = null

    /**
     * Listeners are read at click time, not when the handlers are attached, so assigning them
     * after construction still works; a null listener makes the tap a no-op.
     */
    var onClickDynamicListener: (() -> Unit)? = null
    var onClickDressUpListener: (() -> Unit)? = null
    var onClickPropListener: (() -> Unit)? = null
    var onClickKnapsackListener: (() -> Unit)? = null
    var onClickFriendListener: (() -> Unit)? = null

    init {
        // Passing false for attachToRoot still lets this view supply layout params for the root,
        // and the explicit addView then attaches it exactly once.
        val root = LayoutInflater.from(context).inflate(R.layout.layout_pet_tools, this, false)
        rootView = root
        addView(rootView)
        // initView must run before initListener, because initListener calls through the nullable
        // icon fields that only initView fills.
        initView(root)
        initListener()
    }

    private fun initView(rootView: View?) {
        ivDynamic = rootView?.findViewById(R.id.iv_dynamic)
        ivDressUp = rootView?.findViewById(R.id.iv_dress_up)
        ivProp = rootView?.findViewById(R.id.iv_prop)
        ivKnapsack = rootView?.findViewById(R.id.iv_knapsack)
        ivFriend = rootView?.findViewById(R.id.iv_friend)
    }

    private fun initListener() {
        ivDynamic?.setOnClickListener {
            // A tap that DoubleCLickUtils reports as a fast repeat returns early, so the host
            // callback is not invoked for it; the same guard is on all five icons.
            if (DoubleCLickUtils.isFastDoubleClick(it)) return@setOnClickListener
            onClickDynamicListener?.invoke()
        }
        ivDressUp?.setOnClickListener {
            if (DoubleCLickUtils.isFastDoubleClick(it)) return@setOnClickListener
            onClickDressUpListener?.invoke()
        }
        ivProp?.setOnClickListener {
            if (DoubleCLickUtils.isFastDoubleClick(it)) return@setOnClickListener
            onClickPropListener?.invoke()
        }
        ivKnapsack?.setOnClickListener {
            if (DoubleCLickUtils.isFastDoubleClick(it)) return@setOnClickListener
            onClickKnapsackListener?.invoke()
        }
        ivFriend?.setOnClickListener {
            if (DoubleCLickUtils.isFastDoubleClick(it)) return@setOnClickListener
            onClickFriendListener?.invoke()
        }
    }
}
