/*
 * Checks the pet welcome dialog on the main screen. With the shown flag cleared, the welcome
 * appears once the looper clock passes its delay, closing it shows the home page's pet-door hint,
 * and a second main screen does not show it again. The second test stops the screen before the
 * delay runs out and expects the welcome only when the screen comes back. Both tests move the
 * looper clock 4 s, past the welcome's 3 s delay.
 */
package com.dalvoza.pet.dialog

import android.os.Looper
import android.view.View
import com.alralin.MhxqMainActivity
import com.calrolix.lib_core.storage.LocalCacheUtil
import com.dalvoza.pet.PetSupport
import com.dalvoza.pet.PetSupport.find
import com.dalvoza.pet.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testing.AppTest
import java.time.Duration

/** The pet's welcome on the main screen, once per install, then the pet-door hint on the home page. */
@RunWith(RobolectricTestRunner::class)
class PetNewUserDialogTest {
    companion object {
        /**
         * One AppTest serves the whole class as a class rule, and setUp only resets it, since
         * these tests need no login.
         */
        @ClassRule @JvmField val app = AppTest()
    }

    @Before
    fun setUp() = app.reset()

    @Test
    fun welcomeShowsOncePerInstallThenThePetDoorHint() {
        // Clearing the flag makes the welcome count as not yet seen on this install.
        LocalCacheUtil.setIsShowPetWelcome(false)
        val main = app.mainScreen()
        // 4 s of looper time takes the clock past the welcome's 3 s delay.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4))
        val welcome = PetSupport.dialog<PetNewUserDialog>(main)!!

        welcome.find<View>(R.id.iv_close).performClick()
        app.idle()

        // The pet-door hint shows on the home page only after the welcome is closed.
        assertEquals(View.VISIBLE, main.findViewById<View>(com.melnerio.mhxq.R.id.iv_home_door_notice).visibility)
        // A second main screen with no reset in between: the flag from the first showing keeps the
        // welcome away.
        val again = app.mainScreen()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4))
        assertNull(PetSupport.dialog<PetNewUserDialog>(again))
    }

    /** A user who leaves the app before the welcome's 3 s gets it on coming back, and the app does not crash. */
    @Test
    fun welcomeWaitsWhileTheAppIsAway() {
        LocalCacheUtil.setIsShowPetWelcome(false)
        // Built directly rather than through app.mainScreen, so the test can drive its lifecycle
        // step by step.
        val screen = Robolectric.buildActivity(MhxqMainActivity::class.java).setup()
        app.idle()
        // The screen is stopped before the delay runs out, so the welcome comes due while the app
        // is away and must not show then.
        screen.pause().stop()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4))
        assertNull(PetSupport.dialog<PetNewUserDialog>(screen.get()))

        // Back in the foreground, the held welcome is shown.
        screen.start().resume()
        app.idle()
        assertNotNull(PetSupport.dialog<PetNewUserDialog>(screen.get()))
    }

    @After
    fun endScreens() = AppTest.endScreens()
}
