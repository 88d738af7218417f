/*
 * Checks DbHelper's watch history. Four newHistory writes, the last a rewatch of drama 1 at
 * episode 3, must read back from lastWeekHistory as one row per drama, newest first.
 */
package com.alralin.helper

import android.app.Application
import com.bytedance.sdk.dp.DPDrama
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DbHelperTest {
    private fun drama(id: Long, index: Int) = DPDrama().also { it.id = id; it.title = "drama $id"; it.index = index }

    /** Watch history: one row per drama, newest first; watching a drama again moves it to the top with its new episode. */
    @Test
    fun rewatchedDramaMovesToTopOfHistory() {
        val db = DbHelper.getInstance()
        db.setContext(RuntimeEnvironment.getApplication())
        db.newHistory(drama(1, 1))
        // The short sleeps keep the four writes at distinct clock times.
        Thread.sleep(5)
        db.newHistory(drama(2, 1))
        Thread.sleep(5)
        db.newHistory(drama(3, 1))
        Thread.sleep(5)
        db.newHistory(drama(1, 3))

        val history = db.lastWeekHistory
        // Drama 1 moves to the top, giving 1, 3, 2 rather than a second row for it.
        assertEquals(listOf(1L, 3L, 2L), history.map { it.id })
        assertEquals(3, history[0].index)
    }
}
