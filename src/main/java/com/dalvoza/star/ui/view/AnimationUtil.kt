/*
 * Both slides move the view vertically by its own height through RELATIVE_TO_SELF values of 0 and
 * 1, with horizontal movement fixed at 0. A TranslateAnimation only shifts drawing, not layout,
 * and fillAfter is not set, so after the exit slide ends the view is drawn back in its place
 * unless it is hidden. Because the instance is shared, setting a listener replaces the one set
 * before, for every caller.
 */
package com.dalvoza.star.ui.view

import android.view.View
import android.view.animation.Animation
import android.view.animation.TranslateAnimation

/**
 * Slides a panel out of view to the bottom and back up into its place. One shared instance, so
 * the listener set once is told each time a slide up (enter) finishes.
 */
class AnimationUtil private constructor() {

    /**
     * Called only when the enter slide ends; exit slides never invoke it.
     */
    private var onEnterAnimationFinishListener: (() -> Unit)? = null

    fun setOnEnterAnimationFinishListener(listener: (() -> Unit)?) {
        onEnterAnimationFinishListener = listener
    }

    //从当前位置移到自身下方
    fun moveToViewBottom(view: View, duration: Long) {
        val animation = TranslateAnimation(
            Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
            Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 1f
        )
        animation.duration = duration
        // Any running animation is cleared first, so a new slide starts from its own start offset,
        // not mid-way.
        view.clearAnimation()
        view.startAnimation(animation)
    }

    //从下方移回原位置
    fun bottomMoveToViewLocation(view: View, duration: Long) {
        // The Y offset goes from 1 (one view height below) to 0 (its laid-out place).
        val animation = TranslateAnimation(
            Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
            Animation.RELATIVE_TO_SELF, 1f, Animation.RELATIVE_TO_SELF, 0f
        )
        animation.duration = duration
        animation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation?) {}
            override fun onAnimationRepeat(animation: Animation?) {}
            // Fires when the enter slide completes, for whichever view it was started on.
            override fun onAnimationEnd(animation: Animation?) {
                onEnterAnimationFinishListener?.invoke()
            }
        })
        view.clearAnimation()
        view.startAnimation(animation)
    }

    companion object {
        /**
         * The lazy delegate creates the single instance on first use of with().
         */
        private val instance by lazy { AnimationUtil() }

        @JvmStatic
        fun with(): AnimationUtil = instance
    }
}
