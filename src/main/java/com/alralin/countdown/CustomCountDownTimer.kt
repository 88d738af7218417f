/*
 * Drives a count-down from a Handler on the main looper. Each run sets an end time on the
 * elapsed-realtime clock and posts a fresh Tick, which computes the time left on every pass and
 * reschedules itself. Only the Tick stored in current may act. Cancelling, pausing or starting
 * again just swaps or clears current, and older ticks stop.
 */
package com.alralin.countdown

import android.os.Handler
import android.os.Looper
import android.os.SystemClock

/**
 * A count-down timer that can be paused and resumed, ticking on the main thread.
 *
 * - [start] always counts down the full [millisInFuture] again, also from inside [onFinish].
 *   [onTick] comes right away with the time left, then every [countDownInterval]; when less than
 *   one interval is left the timer waits out the rest and calls [onFinish] once.
 * - [pause] keeps the time left; [restart] goes on counting from it. [restart] does nothing unless
 *   the timer is paused.
 * - [stop] ends the timer without [onFinish]; a later [restart] does nothing until [start].
 */
abstract class CustomCountDownTimer(
    private val millisInFuture: Long,
    private val countDownInterval: Long
) {

    private val handler = Handler(Looper.getMainLooper())

    /** Time on [SystemClock.elapsedRealtime] at which the count ends; valid while running. */
    private var stopTimeInFuture = 0L

    /** Time left when paused. */
    private var pausedMillisLeft = 0L

    private var running = false
    private var paused = false

    /** The pending tick of the current run; ticks of an earlier run drop out. */
    private var current: Tick? = null

    private inner class Tick : Runnable {
        override fun run() {
            if (!running || this !== current) return
            // Example: millisInFuture 3500 with interval 1000 ticks at 3500, 2500, 1500 and 500
            // left, then waits 500 more and finishes.
            val millisLeft = stopTimeInFuture - SystemClock.elapsedRealtime()
            if (millisLeft <= 0) {
                // State is cleared before onFinish so that onFinish can call start for a new run.
                running = false
                current = null
                onFinish()
                return
            }
            val tickStart = SystemClock.elapsedRealtime()
            onTick(millisLeft)
            // onTick may have stopped, paused or started the timer again.
            if (!running || this !== current) return
            val tickDuration = SystemClock.elapsedRealtime() - tickStart
            var delay: Long
            if (millisLeft < countDownInterval) {
                delay = millisLeft - tickDuration
                if (delay < 0) delay = 0
            } else {
                // Example: an onTick that takes 1200 ms with a 1000 ms interval gives -200, which
                // is raised to 800, so the next tick stays on the 1000 ms grid.
                delay = countDownInterval - tickDuration
                // A tick that took longer than the interval skips to the next one.
                while (delay < 0) delay += countDownInterval
            }
            handler.postDelayed(this, delay)
        }
    }

    abstract fun onTick(millisUntilFinished: Long)

    abstract fun onFinish()

    fun start() {
        cancelTick()
        paused = false
        // A non-positive length calls onFinish at once, synchronously, with no onTick.
        if (millisInFuture <= 0) {
            running = false
            onFinish()
            return
        }
        run(millisInFuture)
    }

    fun stop() {
        running = false
        paused = false
        cancelTick()
    }

    fun pause() {
        if (!running) return
        // Clamped to 0 so a late pause never stores negative time; restart with 0 then finishes on
        // its first tick.
        pausedMillisLeft = (stopTimeInFuture - SystemClock.elapsedRealtime()).coerceAtLeast(0)
        running = false
        paused = true
        cancelTick()
    }

    fun restart() {
        if (!paused) return
        paused = false
        run(pausedMillisLeft)
    }

    private fun run(millisLeft: Long) {
        stopTimeInFuture = SystemClock.elapsedRealtime() + millisLeft
        running = true
        cancelTick()
        val tick = Tick()
        current = tick
        handler.post(tick)
    }

    private fun cancelTick() {
        current?.let { handler.removeCallbacks(it) }
        current = null
    }
}
