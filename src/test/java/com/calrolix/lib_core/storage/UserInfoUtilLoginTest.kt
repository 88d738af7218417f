/*
 * After the core library starts, checks that saving the token and the login user makes the session
 * id readable and stores the user as JSON in the User_Info MMKV store, so the session reads as
 * logged in, and that logout clears both.
 */
package com.calrolix.lib_core.storage

import android.app.Application
import com.calrolix.lib_core.LibCore
import com.calrolix.lib_core.network.TokenUtils
import com.calrolix.lib_core.util.JsonUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class UserInfoUtilLoginTest {

    /**
     * Log-in stores the session token and the login user (as MyApplication.handleLoginInfo does); the session reads
     * as logged in. Log-out clears both, and the session reads as logged out.
     */
    @Test
    fun loginStoresTokenAndUserAndLogoutClearsThem() {
        LibCore.init(RuntimeEnvironment.getApplication())
        // A fresh store reads as logged out.
        assertTrue(UserInfoUtil.isNotLogin())

        val user = UserInfo(userId = "42", sessionId = "session-abc")
        TokenUtils.saveToken(user.sessionId)
        UserInfoUtil.saveUserLoginInfo(user)

        assertEquals("session-abc", UserInfoUtil.getSessionId())
        // The raw JSON under USER_LOGIN_INFO is read back, showing the user was written to the
        // User_Info store.
        val stored = JsonUtils.toObject(
            MMKVUtil.getInstance("User_Info").getString(MMKVKeyConst.USER_LOGIN_INFO), UserInfo::class.java
        )
        assertEquals("42", stored?.userId)
        assertTrue(UserInfoUtil.isLogin())
        assertFalse(UserInfoUtil.isNotLogin())

        UserInfoUtil.logout()

        // getSessionId answers an empty string after logout, and both login checks flip back.
        assertEquals("", UserInfoUtil.getSessionId())
        assertFalse(UserInfoUtil.isLogin())
        assertTrue(UserInfoUtil.isNotLogin())
    }
}
