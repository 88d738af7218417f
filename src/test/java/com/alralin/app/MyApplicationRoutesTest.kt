/*
 * Checks that the app's start registers its route tables. Navigating to "/ad/reward" with no
 * context must record an Intent for MhxqRewardVideoActivity on the Robolectric Application.
 */
package com.alralin.app

import com.alibaba.android.arouter.launcher.ARouter
import com.alralin.ad_video.MhxqRewardVideoActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The app's start registers its route tables: the modules' reward-ad route opens the app's reward screen. */
@RunWith(RobolectricTestRunner::class)
class MyApplicationRoutesTest {
    @Test
    fun theModulesRewardAdRouteOpensTheAppsRewardScreen() {
        ARouter.getInstance().build("/ad/reward").navigation()

        // The Intent is only recorded, so the test reads it back from the Application's shadow.
        val next = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(MhxqRewardVideoActivity::class.java.name, next?.component?.className)
    }
}
