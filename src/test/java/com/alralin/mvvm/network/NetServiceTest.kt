/*
 * Checks the app's network layer against one StubServer. NetService.apiService and MhxqRepository
 * must send to the base URL kept in LocalCacheUtil.baseApiUrl, a 403 answer must log out, and a
 * login stored by MyApplication.handleLoginInfo must be carried on the next request. Each test
 * points baseApiUrl at the server before its first call, and tearDown clears it. The server lives
 * for the whole class and is reset before every test.
 */
package com.alralin.mvvm.network

import android.app.Application
import com.alralin.app.MyApplication
import com.alralin.mvvm.viewmodel.repository.MhxqRepository
import com.calrolix.lib_core.LibCore
import com.calrolix.lib_core.network.TokenUtils
import com.calrolix.lib_core.storage.UserInfo
import com.calrolix.lib_core.storage.UserInfoUtil
import com.calrolix.lib_core.storage.LocalCacheUtil
import kotlinx.coroutines.runBlocking
import java.net.URL
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import stubs.server.StubServer

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class NetServiceTest {
    companion object {
        /** One server for the class: the app's Retrofit clients keep the base URL of their first request. */
        private val server = StubServer()

        @BeforeClass @JvmStatic
        fun start() {
            server.start(0)
        }

        @AfterClass @JvmStatic
        fun stop() {
            server.stop()
        }
    }

    @Before
    fun setUp() {
        // Clears what earlier tests left on the server.
        server.reset()
        // Runs before any storage or network use, with this test's Application.
        LibCore.init(RuntimeEnvironment.getApplication())
    }

    @After
    fun tearDown() {
        LocalCacheUtil.baseApiUrl = ""
    }

    /** The repositories' ApiService talks to the server the app's base-URL setting (api_url) names. */
    @Test
    fun requestsGoToTheApiUrlSetting() {
        LocalCacheUtil.baseApiUrl = server.url()

        val resp = runBlocking { NetService.apiService.getCode(mapOf("phone" to "13912345678")) }

        assertEquals(200, resp.code)
    }

    /** The base-URL list, fetched from a fixed address in the code, is asked of the server the setting names. */
    @Test
    fun baseUrlListComesFromTheApiUrlSetting() {
        LocalCacheUtil.baseApiUrl = server.url()

        val resp = runBlocking { MhxqRepository().getBaseUrl() }

        // The list's first entry must be the server's own URL.
        assertEquals(server.url(), resp.data?.get(0)?.url)
    }

    /** A session the server doesn't know is answered 403, and the app's envelope then logs the user out. */
    @Test
    fun forbiddenAnswerLogsTheUserOut() {
        LocalCacheUtil.baseApiUrl = server.url()
        val user = UserInfo(userId = "42", sessionId = "stale-session")
        TokenUtils.saveToken(user.sessionId)
        // The stale session is saved as both the token and the login info, so the user counts as
        // logged in before the request.
        UserInfoUtil.saveUserLoginInfo(user)

        val resp = runBlocking { NetService.apiService.getUserInfo() }
        // fetchData applies the envelope's handling, which logs the user out on 403; the block is
        // empty because no data is expected.
        resp.fetchData { }

        assertEquals(403, resp.code)
        assertTrue(UserInfoUtil.isNotLogin())
    }

    /** A login's session, stored by the app's own login handler, is the one the next request carries. */
    @Test
    fun aLoginStoresTheSessionTheNextRequestCarries() {
        LocalCacheUtil.baseApiUrl = server.url()
        val phone = "13912345678"
        runBlocking { NetService.apiService.getCode(mapOf("phone" to phone)) }
        // Reads the code the server kept for this phone from __stub/sms and takes the digits in
        // its "data" field.
        val code = Regex("\"data\":\"(\\d+)\"").find(URL(server.url() + "__stub/sms?phone=$phone").readText())!!.groupValues[1]

        val login = runBlocking { NetService.apiService.appLogin(mapOf("phone" to phone, "code" to code)) }
        // Stores the new session; the following getUserInfo carries it.
        MyApplication.handleLoginInfo(login.data!!)
        val info = runBlocking { NetService.apiService.getUserInfo() }

        assertEquals(200, info.code)
        assertEquals(login.data!!.userId, info.data?.userId)
    }
}
