/*
 * Starts the core library on a plain Application, then checks that the reward-video layout
 * inflates its SimpleDraweeView with a drawee hierarchy and that a local resource image gives the
 * view a controller.
 */
package com.calrolix.lib_core

import android.net.Uri
import android.view.LayoutInflater
import com.facebook.drawee.view.SimpleDraweeView
import com.melnerio.mhxq.R
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class LibCoreFrescoTest {
    /** Screens with images (the reward video's cover here) inflate their SimpleDraweeView once the core library has started. */
    @Test
    fun rewardVideoCoverInflatesAndTakesAnImage() {
        val app = RuntimeEnvironment.getApplication()
        // Init runs before inflation, because the test expects the draweeview to inflate only once
        // the core library has started.
        LibCore.init(app)

        val root = LayoutInflater.from(app).inflate(R.layout.activity_mhxq_reward_video, null)
        val cover = root.findViewById<SimpleDraweeView>(R.id.iv_cover_img)

        assertTrue(cover.hasHierarchy())
        cover.setImageURI(Uri.parse("res:///" + android.R.drawable.ic_menu_report_image))
        assertNotNull(cover.controller)
    }
}
