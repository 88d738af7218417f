/*
 * Checks that the app's generated R id for app_name has a fixed value, that the com.dalvoza.pet
 * module's R holds the same id, and that Robolectric resolves that raw id to the app's name
 * string.
 */
package com.melnerio.mhxq

import android.app.Application
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/**
 * A plain Application, so the app's own startup code does not run for this resource check.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ResourcesTest {
    /** aapt's R keeps the committed ids (app R.java 0x7f1200c0), and Robolectric loads the linked resources under them. */
    @Test
    fun committedIdsArePinnedAndLoad() {
        assertEquals(0x7f1200c0, R.string.app_name)
        // The module's R field must hold the same number as the app's.
        assertEquals(com.dalvoza.pet.R.string.app_name, R.string.app_name)
        // Resolved by the raw number rather than the R field, so a resource table that disagrees
        // with R fails here.
        assertEquals("短剧", RuntimeEnvironment.getApplication().getString(0x7f1200c0))
    }
}
