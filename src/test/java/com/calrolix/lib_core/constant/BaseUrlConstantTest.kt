/*
 * Starts the core library and checks that the main base URL defaults to HttpConstant.URL_BASE_2,
 * then that setting LocalCacheUtil.baseApiUrl moves both the main base URL and the pet base URL,
 * which is the main one plus applet/.
 */
package com.calrolix.lib_core.constant

import android.app.Application
import com.calrolix.lib_core.LibCore
import com.calrolix.lib_core.storage.LocalCacheUtil
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BaseUrlConstantTest {

    /** The app's base-URL setting (LocalCacheUtil api_url) points the main and the pet base URLs at one server. */
    @Test
    fun baseUrlsFollowTheApiUrlSetting() {
        LibCore.init(RuntimeEnvironment.getApplication())
        assertEquals(HttpConstant.URL_BASE_2, BaseUrlConstant.baseApiUrl())

        // The new value takes effect on the next read, with no second init.
        LocalCacheUtil.baseApiUrl = "http://127.0.0.1:8080/"

        assertEquals("http://127.0.0.1:8080/", BaseUrlConstant.baseApiUrl())
        assertEquals("http://127.0.0.1:8080/applet/", BaseUrlConstant.basePetApiUrl())
    }
}
