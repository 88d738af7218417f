/*
 * Full-screen welcome dialog for a new user. It plays a frame animation and a welcome sound, then
 * closes itself after about nine seconds or when the close icon is tapped. Every dismissal calls
 * onDialogClose, and onDestroy stops the timer, frees the MediaPlayer and removes the Bus listener
 * added in initView.
 */
package com.dalvoza.pet.dialog

import android.content.DialogInterface
import android.graphics.drawable.AnimationDrawable
import android.media.MediaPlayer
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import com.blankj.utilcode.util.ThreadUtils
import com.calrolix.lib_core.base.dialog.BaseMvvmDialogFragment
import com.dalvoza.pet.R
import com.dalvoza.pet.bus.Bus
import com.dalvoza.pet.bus.IBusListener
import com.dalvoza.pet.viewmodel.PetViewModel
import java.util.Timer
import java.util.TimerTask

class PetNewUserDialog : BaseMvvmDialogFragment<PetViewModel>() {

    companion object {
        @JvmStatic
        fun newInstance(): PetNewUserDialog {
            val bundle = Bundle()
            val payGiftDialog = PetNewUserDialog()
            payGiftDialog.arguments = bundle
            return payGiftDialog
        }
    }

    private var ivClose: ImageView? = null
    private var ivBg: ImageView? = null
    private var mediaPlayer : MediaPlayer?=null
    var onDialogClose: (() -> Unit)? = null
    /**
     * Declared internal rather than private, so other code in the same module can reach the
     * countdown timer. It is cancelled when the countdown ends and again in onDestroy.
     */
    internal var showNewUserTimer: Timer? = null


    private val function = IBusListener {
        {
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_pet_new_user_show
    }

    override fun initView(view: View) {
        Bus.getInstance().addListener(function)
        initDataView(view)
    }

    private fun initDataView(view: View) {
        ivClose = view.findViewById(R.id.iv_close)
        ivBg = view.findViewById(R.id.iv_bg)
    }

    override fun initData() {
        showAnim()
    }

    /**
     * Starts the frame animation, the countdown and the sound together. The cast needs iv_bg's
     * drawable to be an AnimationDrawable or null, and a null drawable just skips the start.
     */
    private fun showAnim() {
        (ivBg?.drawable as AnimationDrawable?)?.start()
        startShowNewUserTimer()

        // MediaPlayer.create returns null when the sound cannot be prepared, and then start is
        // skipped.
        mediaPlayer = MediaPlayer.create(mContext, R.raw.welcome_new_user)
        mediaPlayer?.start()
    }

    override fun initAction() {
        ivClose?.setOnClickListener {
            dismissAllowingStateLoss()
        }
    }

    override fun getAnimationStyle(): Int {
        return R.style.newUserAnimation
    }

    override fun initObserver() {
        mViewModel?.apply {
        }
    }

    override fun isLightBackground(): Boolean {
        return true
    }

    override fun onDestroy() {
        super.onDestroy()
        Bus.getInstance().removeListener(function)
        showNewUserTimer?.cancel()
        mediaPlayer?.release()
        mediaPlayer=null
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Runs for every way the dialog goes away, including the countdown's own dismiss.
        onDialogClose?.invoke()
    }

    private fun startShowNewUserTimer() {
        var second = 10
        showNewUserTimer = Timer()
        val task = object : TimerTask() {
            override fun run() {
                // Each tick is posted to the UI thread, so second is changed only there and
                // dismiss runs on the main thread.
                ThreadUtils.runOnUiThread {
                    second--
                    if (second <= 0) {
                        showNewUserTimer?.cancel()
                        dismissAllowingStateLoss()
                    }
                }
            }
        }
        // The first tick fires at once and then one fires each second. Ticks at 0 to 9 seconds
        // take second from 10 down to 0, so the dialog closes about nine seconds after it shows.
        showNewUserTimer?.schedule(task, 0, 1000)
    }

    override fun getWidth(): Int {
        return -1
    }

    override fun getHeight(): Int {
        return -1
    }


}
