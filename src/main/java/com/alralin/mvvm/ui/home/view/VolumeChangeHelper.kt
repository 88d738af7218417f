/*
 * Registers a receiver for the system volume-changed broadcast and reacts to the music stream
 * only. It compares each new volume with the last one seen: reaching 0 calls onVolumeDownToMin,
 * and a rise calls onVolumeUp. Call registerVolumeChangeListener to start and unregisterReceiver
 * to stop. The baseline volume is read when the helper is constructed.
 */
package com.alralin.mvvm.ui.home.view

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.media.AudioManager

/**
 * Watches the music stream volume through the system's volume-changed broadcast and reports when
 * it drops to 0 or rises.
 */
class VolumeChangeHelper(context: Context?) {

    interface VolumeChangeListener {
        fun onVolumeDownToMin()
        fun onVolumeUp()
    }

    /**
     * Prefers the application context so the receiver does not hold an Activity. A null context
     * leaves audioManager null and registers no receiver.
     */
    private val mContext: Context? = context?.applicationContext ?: context
    private val audioManager: AudioManager? =
        mContext?.getSystemService(Context.AUDIO_SERVICE) as AudioManager?
    private var listener: VolumeChangeListener? = null
    private var receiver: VolumeBroadcastReceiver? = null
    /**
     * Holds the volume the next broadcast is compared with; it reads 0 when no AudioManager is
     * available.
     */
    private var lastVolume: Int = audioManager?.getStreamVolume(AudioManager.STREAM_MUSIC) ?: 0

    fun registerVolumeChangeListener(listener: VolumeChangeListener) {
        this.listener = listener
        // A second call only swaps the listener; the receiver that is already registered stays in
        // place.
        if (receiver != null) {
            return
        }
        receiver = VolumeBroadcastReceiver()
        mContext?.registerReceiver(receiver, IntentFilter(VOLUME_CHANGED_ACTION))
    }

    fun unregisterReceiver() {
        receiver?.let {
            try {
                // Unregistering a receiver the Context no longer holds throws
                // IllegalArgumentException; it is ignored here, so this method may be called
                // twice.
                mContext?.unregisterReceiver(it)
            } catch (e: IllegalArgumentException) {
            }
        }
        receiver = null
        listener = null
    }

    private inner class VolumeBroadcastReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            if (intent?.action != VOLUME_CHANGED_ACTION) {
                return
            }
            // A broadcast without the stream extra is treated as the music stream.
            val streamType = intent.getIntExtra(EXTRA_VOLUME_STREAM_TYPE, AudioManager.STREAM_MUSIC)
            if (streamType != AudioManager.STREAM_MUSIC) {
                return
            }
            val volume = audioManager?.getStreamVolume(AudioManager.STREAM_MUSIC) ?: 0
            // For example, with a last volume of 5, a new 6 calls onVolumeUp, 0 calls
            // onVolumeDownToMin, and 4 calls nothing but still becomes the new baseline.
            if (volume <= 0) {
                listener?.onVolumeDownToMin()
            } else if (volume > lastVolume) {
                listener?.onVolumeUp()
            }
            lastVolume = volume
        }
    }

    companion object {
        const val VOLUME_CHANGED_ACTION = "android.media.VOLUME_CHANGED_ACTION"
        const val EXTRA_VOLUME_STREAM_TYPE = "android.media.EXTRA_VOLUME_STREAM_TYPE"
    }
}
