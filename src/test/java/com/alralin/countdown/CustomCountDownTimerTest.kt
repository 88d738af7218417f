/*
 * Checks that CustomCountDownTimer's pause and restart keep the remaining time, using the main
 * looper's clock. The numbers are 10 s in total, pause at 4 s and 6 s left.
 */
package com.alralin.countdown

import android.app.Application
import android.os.Looper
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CustomCountDownTimerTest {
    /** onPause pauses the skip countdown and onResume restarts it from the time that was left. */
    @Test
    fun restartGoesOnFromTheTimeLeftAtPause() {
        var finished = 0
        val timer = object : CustomCountDownTimer(10_000L, 1000L) {
            override fun onTick(millisUntilFinished: Long) {}
            override fun onFinish() { finished++ }
        }
        val looper = shadowOf(Looper.getMainLooper())
        timer.start()
        looper.idleFor(Duration.ofMillis(4_000))
        timer.pause()
        // 30 s paused runs far past the original 10 s end, yet onFinish must not run.
        looper.idleFor(Duration.ofMillis(30_000))
        assertEquals(0, finished)
        timer.restart()
        // 5.9 s into the 6 s left, the timer has not finished; 0.2 s more makes 6.1 s, and
        // onFinish runs once.
        looper.idleFor(Duration.ofMillis(5_900))
        assertEquals(0, finished)
        looper.idleFor(Duration.ofMillis(200))
        assertEquals(1, finished)
    }
}
